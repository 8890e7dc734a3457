/*
 * Opens PayWebActivity from a logged-in game through gamePay and plays the page's script side by
 * calling methods of the JsObj that is registered as "fee" on its WebView; each test checks the
 * URL the page loaded and what the game's Result receives. Every test begins with
 * StandInServer.reset and a guest login (type 13), so a valid token is stored. openPayPage starts
 * a payment with a fresh Result and builds the page from the intent the game started. The last
 * test calls the page's WebViewClient directly to see which URLs stay in the page and which go out
 * to another activity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import static com.meltavio.sdk.library.app.LoginTestHost.nextStarted;
import static com.meltavio.sdk.library.app.LoginTestHost.view;
import static com.meltavio.sdk.library.app.LoginTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.meltavio.sdk.library.app.LoginTestHost;
import com.meltavio.sdk.library.app.LoginTestHost.Result;
import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.pay.qwalletutils.MqqwalletCallbakActivity;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay page as the game opens it with gamePay; the page's part is played by calling window.fee. */
@RunWith(RobolectricTestRunner.class)
public class PayWebActivityTest {

    private Activity game;
    private Result result;
    private PayWebActivity page;

    @Before
    public void loggedInGame() {
        // The server is reset before the game starts, so accounts and orders from earlier tests
        // don't matter.
        StandInServer.reset();
        game = LoginTestHost.startGame();
        Result login = new Result();
        // A type 13 guest login stores the token the pay URL carries.
        SdkHandler.getInstance().gameLogin(game, 13, login);
        assertTrue(waitFor(() -> login.success != null));
    }

    private PayWebActivity.JsObj openPayPage() {
        result = new Result();
        // The name and object hold spaces, "&" and "#", so the URL checks show they are encoded
        // and decoded back whole; the last argument, 0, means a login is required.
        SdkHandler.getInstance().gamePay(game, "100钻石 礼包&", 6.0, "obj=1&zone=2#3", "s1", "测试服", 0, result);
        // The page is started from the game activity, so the game's own queue of started intents
        // is read.
        Intent intent = nextStarted(game);
        assertEquals(PayWebActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(PayWebActivity.class, intent).setup().get();
        // The page registers its script interface under "fee"; its methods stand for the answers
        // the web page sends.
        return (PayWebActivity.JsObj) shadowOf(page.webView).getJavascriptInterface("fee");
    }

    @Test
    public void payPageOpensWithTheOrderAndBalancePayAnswersTheGame() {
        // balence(1) reports a paid balance; the game gets the success text and the page finishes.
        openPayPage().balence(1);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandInServer.start() + "/pay/pay.action?"));
        assertTrue(url, url.contains("&token=" + SdkPrefsUtils.getToken(game) + "&"));
        Uri sent = Uri.parse(url);
        // getQueryParameter decodes the value, so equality shows that "&" and "#" survived
        // encoding.
        assertEquals("obj=1&zone=2#3", sent.getQueryParameter("object"));
        assertEquals("100钻石 礼包&", sent.getQueryParameter("proName"));
        // The price is sent as Double.toString gives it, "6.0"; balanceRecharge is 0 here.
        assertTrue(url, url.contains("&money=6.0&") && url.contains("&sid=s1&") && url.contains("&balanceRecharge=0&"));
        assertEquals("支付成功", result.success.getString("userPayResult"));
        assertTrue(page.isFinishing());

        // A second page with a new Result: balence(0) reports a failure instead.
        openPayPage().balence(0);
        assertEquals("支付失败", result.failure);
    }

    @Test
    public void alipayAnswerReachesTheGameAsFailure() {
        openPayPage().alipay("out_trade_no=SO1&total_amount=6.0&subject=100钻石");
        // The alipay answer arrives later, so the test waits for either callback; only failure is
        // expected.
        assertTrue(waitFor(() -> result.failure != null || result.success != null));
        assertNull(result.success);
        assertTrue(page.isFinishing());
    }

    @Test
    public void wxResultReportedByThePageReachesTheGame() {
        // checkWx with 1 gives success at once, with no wait, and closes the page.
        openPayPage().checkWx(1, "SO1", "6.0", "sign");
        assertEquals("支付成功", result.success.getString("userPayResult"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void qqWalletAnswerReachesTheGame() {
        openPayPage().qqPay("SO1", "standin", "nonce1", "1700000000", "sign");
        // qqPay starts an activity whose data scheme is the one MqqwalletCallbakActivity answers
        // on; building that activity from the intent delivers the result to the game.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("qwalletYOURQQAPPID", answer.getData().getScheme());
        Robolectric.buildActivity(MqqwalletCallbakActivity.class, answer).setup();
        assertEquals("支付失败", result.failure);
    }

    @Test
    public void closeBackButtonAndHardwareBackReportToTheGame() {
        // Each openPayPage makes a new Result, so each failure text below comes from that page
        // alone.
        openPayPage().dialogClose();
        assertEquals("退出支付", result.failure);

        openPayPage();
        // The page's back button gives a different failure text from close and hardware back, and
        // finishes the page.
        view(page, "id_payweb_back").performClick();
        assertEquals("取消支付", result.failure);
        assertTrue(page.isFinishing());

        openPayPage();
        page.onBackPressed();
        assertEquals("退出支付", result.failure);
    }

    @Test
    public void payWithoutLoginIsRefusedUnlessTheGameAllowsIt() {
        // With an empty token and the last argument 0, gamePay refuses at once with this message
        // and opens no page.
        SdkPrefsUtils.setToken(game, "");
        Result refused = new Result();
        SdkHandler.getInstance().gamePay(game, "100钻石", 6.0, "obj1", "s1", "测试服", 0, refused);
        assertEquals("您还没登录哦", refused.failure);

        // With 1 as the last argument, payment goes on without a login: exactly one page is
        // started, and its URL carries noLogin=1.
        SdkHandler.getInstance().gamePay(game, "100钻石", 6.0, "obj1", "s1", "测试服", 1, new Result());
        Intent intent = nextStarted(game);
        assertNotNull(intent);
        assertNull(nextStarted(game));
        PayWebActivity open = Robolectric.buildActivity(PayWebActivity.class, intent).setup().get();
        assertTrue(shadowOf(open.webView).getLastLoadedUrl().contains("&noLogin=1&"));
    }

    @Test
    public void pagesOfThePayHostLoadInThePayPageAndOtherPagesInTheBrowser() {
        openPayPage();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        String balancePay = StandInServer.start() + "/pay/balance.action?orderId=SO000001";
        // A URL on the pay host is loaded in the WebView itself, while one on another host goes to
        // an outside activity with the URL as its data.
        client.shouldOverrideUrlLoading(page.webView, balancePay);
        client.shouldOverrideUrlLoading(page.webView, "https://www.example.com/help");
        assertEquals(balancePay, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("https://www.example.com/help", shadowOf(page).getNextStartedActivity().getDataString());
        page.webView.loadUrl("https://cashier.example.com/pay"); // as alipayWap does
        // Once the WebView is on another host, a link on that same host is loaded in the WebView
        // and not sent out.
        client.shouldOverrideUrlLoading(page.webView, "https://cashier.example.com/pay/confirm");
        assertEquals("https://cashier.example.com/pay/confirm", shadowOf(page.webView).getLastLoadedUrl());
    }
}
