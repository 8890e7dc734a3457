/*
 * Robolectric tests of the static SdkManager calls the game's JavaScript makes. Each test runs
 * against the local server, with the game activity set as the main activity before launch. Answers
 * go to JavaScript through Cocos2dxJavascriptJavaBridge, and the tests read the scripts it
 * recorded after setUp. They poll with waitFor because answers can come after server round trips
 * and posted work. Login, pay, share and exit are driven through real screens: a stored account,
 * the pay page's JavaScript interface, a WeChat response delivered to WXEntryActivity, and the
 * exit dialog's button.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceNull;
import com.meltavio.mutisdk.library.demo.SplashActivity;
import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.d.ServerConfig;
import com.meltavio.sdk.library.dengluzhuce.activity.PayWebActivity;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.wxapi.ShadowWXApi;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.meltavio.standin.StandInServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.quavivex.fzxy.R;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The Cocos bridge (issue 11): each SdkManager call made as the game's JavaScript makes it. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    private Context context;
    /**
     * Set by launch(); tests that never call it leave it null.
     */
    private AppActivity game;
    /**
     * Number of scripts the bridge already held when this test began, so lastScript ignores
     * scripts left by earlier tests in the same JVM.
     */
    private int scriptsBefore;

    @Before
    public void setUp() {
        ServerConfig.setBaseUrl(StandInServer.start());
        context = RuntimeEnvironment.getApplication();
        // Makes the launcher start AppActivity rather than the main activity named in the config
        // asset; launch() checks that it did.
        SdkPrefsUtils.setMainActName(context, AppActivity.class.getName());
        scriptsBefore = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
    }

    @After
    public void tearDown() {
        // Clears accounts, tokens, orders and recorded requests so each test starts with empty
        // server state; the server keeps running and start() returns the same URL next time.
        StandInServer.reset();
    }

    /**
     * Polls up to 300 times, 50 ms apart (about 15 seconds), idling the main looper each round so
     * results posted to it run; a last idle and check after the loop still count a condition met
     * during the final sleep.
     */
    private static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Rethrown unchecked so waitFor and its callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The launcher opens the game activity named by mactname, as Android would. */
    private void launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Fails here if the main activity name set in setUp did not reach the launcher.
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // The game is built from the launcher's own intent, so any extras the launcher put there
        // reach it.
        game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
    }

    /** The next activity the app started, from the activity or from another context. */
    private static Intent nextStarted(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Falls back to the application's record for starts made through a non-activity context.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The last script this test's calls gave the game's JavaScript, or null. */
    private String lastScript() {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        // Only scripts added after setUp count: with 4 before and 6 now, the sixth is returned;
        // with 4 or fewer, null.
        return scripts.size() > scriptsBefore ? scripts.get(scripts.size() - 1) : null;
    }

    private boolean answered(String script) {
        // Compares against the newest script only, so a matching answer followed by another script
        // reads as false.
        return script.equals(lastScript());
    }

    private void storeAccount(String name, String password) {
        // One history entry in the "0#name&3" form, with the password stored under "name&3". The
        // token is one the server never issued, so a valid token after login proves a fresh
        // sign-in.
        SdkPrefsUtils.setHisUserNameSet(context, Collections.singleton("0#" + name + "&3"));
        SdkPrefsUtils.putSecureString(context, name + "&3", password);
        SdkPrefsUtils.setToken(context, "earlier-token");
    }

    @Test
    public void initOnStartAndTheGetters() {
        launch();
        // No toast after launch means init raised no failure; the next test shows the toast a
        // failed init leaves.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("meltavio", SdkManager.getSDKType());
        // the device id the SDK sent to the server on activation
        assertTrue(waitFor(() -> !StandInServer.requests("/api/active").isEmpty()));
        assertEquals(StandInServer.requests("/api/active").get(0).get("deviceId"), SdkManager.getDeviceID());
        assertNotEquals("", SdkManager.getDeviceID());
        assertEquals("YOUR_APP_ID", SdkManager.getGameID());
        assertEquals(Build.VERSION.RELEASE, SdkManager.getAndroidVersion());
        // getVersionCode gives the number as a string, hence the appended empty string.
        assertEquals(SdkPrefsUtils.getVersionCode(context) + "", SdkManager.getVersionCode());
    }

    @Test
    public void initFailureShowsAToast() {
        // Written before launch so the SDK choice is -1 when init runs, and init then fails with
        // the toast checked below.
        SdkPrefsUtils.setGameUseSdk(context, -1);
        launch();
        assertEquals("NullSdk-初始化失败,请退出重进", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameLoginAnswersJsWithUserAndToken() {
        String userid = StandInServer.addAccount("cocos01", "secret9");
        storeAccount("cocos01", "secret9");
        launch();

        SdkManager.gameLogin("0", "onLogin");
        // Polls on the prefix only, since the user id and token are known only once the answer has
        // come.
        assertTrue(waitFor(() -> lastScript() != null && lastScript().startsWith("ge.JBM.all('onLogin',false,")));
        // The token the SDK saved must be one the server now accepts and must match the one handed
        // to JavaScript.
        String token = SdkPrefsUtils.getToken(context);
        assertTrue(StandInServer.isTokenValid(token));
        // Shape of a successful answer: callback name, false as the error flag, then user id and
        // token.
        assertEquals("ge.JBM.all('onLogin',false,'" + userid + "','" + token + "');", lastScript());
    }

    @Test
    public void gameLoginFailureAnswersJsWithError() {
        StandInServer.addAccount("cocos02", "secret9");
        // The stored password differs from the server's, so the login the SDK makes is refused and
        // JavaScript gets true as the error flag.
        storeAccount("cocos02", "wrong");
        launch();

        SdkManager.gameLogin("0", "onLogin");
        assertTrue(waitFor(() -> answered("ge.JBM.all('onLogin',true)")));
    }

    @Test
    public void logoutAndPayAnswerJs() {
        launch();
        SdkManager.gameLogout("onLogout");
        assertTrue(waitFor(() -> answered("ge.JBM.all('onLogout',false)")));

        // logged out: the game does not allow paying without login, so no pay page opens
        SdkManager.pay("6", "6.00", "60钻石", "order-1", "1", "测试服", "onPay");
        // true is the error flag here, as with the failed login.
        assertTrue(waitFor(() -> answered("ge.JBM.all('onPay',true)")));
        // Null from both the activity and the application means no pay page was started.
        assertNull(nextStarted(game));
    }

    @Test
    public void paySuccessAnswersJs() throws Exception {
        StandInServer.addAccount("cocos03", "secret9");
        storeAccount("cocos03", "secret9");
        launch();
        SdkManager.gameLogin("0", "onLogin");
        assertTrue(waitFor(() -> lastScript() != null && lastScript().startsWith("ge.JBM.all('onLogin',false,")));

        SdkManager.pay("6", "6.00", "60钻石", "order-1", "1", "测试服", "onPay");
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] payPage = new Intent[1];
        assertTrue(waitFor(() -> (payPage[0] = nextStarted(game)) != null));
        // The pay page is built by hand from the captured intent, because Robolectric records
        // activity starts without creating the activity.
        PayWebActivity page = Robolectric.buildActivity(PayWebActivity.class, payPage[0]).setup().get();
        // the cashier page's part: window.fee.balence(1)
        Object fee = shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("fee");
        // Called by reflection because the test holds the interface only as Object; setAccessible
        // lets the call through when its class is not public.
        java.lang.reflect.Method balence = fee.getClass().getMethod("balence", int.class);
        balence.setAccessible(true);
        // Passing 1 reports a paid order; the SDK then answers onPay with false, meaning no error.
        balence.invoke(fee, 1);
        assertTrue(waitFor(() -> answered("ge.JBM.all('onPay',false)")));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView met, or null if there is
     * none.
     */
    private static android.webkit.WebView findWebView(android.view.View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(shadows = ShadowWXApi.class)
    public void shareAnswersJs() {
        launch();
        // The list is static, so it is cleared first to drop requests from earlier tests;
        // ShadowWXApi from @Config keeps the requests made through the WeChat API there.
        ShadowWXApi.sent.clear();
        SdkManager.gameShare("标题", "描述", "https://example.com/page", "", "onShare");
        // Runs work posted to the main looper so the share popup is up before the test looks for
        // it.
        shadowOf(getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicking the WeChat option makes the share request that the response below answers.
        pop.getContentView().findViewById(R.id.id_sdk_share_WX).performClick();
        // WeChat's answer to the share request
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The response carries the transaction of the request that was sent, as WeChat's answer to
        // that request would.
        resp.transaction = ShadowWXApi.sent.get(0).transaction;
        Bundle extras = new Bundle();
        // The response is written into extras, and building WXEntryActivity with them delivers it
        // to the SDK.
        resp.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(game, WXEntryActivity.class).putExtras(extras)).setup();
        assertTrue(waitFor(() -> answered("ge.JBM.all('onShare',false)")));
    }

    @Test
    public void loginOutExitClosesTheGame() {
        launch();
        SdkManager.LoginOut();
        shadowOf(getMainLooper()).idle();
        // LoginOut shows an exit dialog; clicking its confirm view must finish the game activity.
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.id_layout_gameexit_true).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void submitRoleInfoHandsTheMap() {
        launch();
        HashMap<?, ?>[] got = new HashMap<?, ?>[1];
        // The SDK interface is replaced by a MultiSdkInterfaceNull subclass that only keeps the
        // map it receives; the one-element array carries the map out of the anonymous class.
        MultiSdkInterfaceImpl.getInstance().setMultiSdkInterface(new MultiSdkInterfaceNull() {
            @Override
            public void submitRoleInfo(HashMap roleInfo) {
                got[0] = roleInfo;
            }
        });
        // Init is run again after the interface is set, with callbacks that ignore the outcome.
        MultiSdkHandler.getInstance().gameInit(game, "10001", "key", new SdkResultCallBack() {
            @Override
            public void onSuccess(android.os.Bundle bundle) {
            }

            @Override
            public void onFailture(int code, String msg) {
            }
        });

        SdkManager.submitRoleInfo("enterServer", "888", "角色", "80", "0", "S1", "一区");
        assertEquals("888", got[0].get("roleId"));
        assertEquals("一区", got[0].get("zoneName"));
        // Seven strings in, seven entries out: the role id 888 lands under roleId and the zone
        // name under zoneName.
        assertEquals(7, got[0].size());
    }
}
