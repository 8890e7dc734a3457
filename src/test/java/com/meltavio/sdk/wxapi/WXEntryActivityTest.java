/*
 * The tests play WeChat's side: they read the SDK's requests from ShadowWXApi.sent and answer by
 * building a callback activity with a response bundle in its intent. Before each test,
 * StandInServer is reset, the sent list is cleared and gameInit runs on a fresh MainActivity. The
 * tests cover share answers, a WeChat login followed by an automatic login with the refresh token,
 * a denied login, and callback screens that must close with or without a game callback. Outcomes
 * are collected in a results list through the game callback.
 */
package com.meltavio.sdk.wxapi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.demo.MainActivity;
import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.d.ServerConfig;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.standin.StandInServer;
import com.quavivex.fzxy.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** WeChat's answers (played by the test) reaching the game: share results and the WeChat login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWXApi.class)
public class WXEntryActivityTest {

    /**
     * Holds success bundles and failures as "<code> <msg>", in the order they arrived.
     */
    private final List<Object> results = new ArrayList<>();
    private final SdkResultCallBack game = new SdkResultCallBack() {
        @Override
        public void onSuccess(Bundle bundle) {
            results.add(bundle);
        }

        @Override
        public void onFailture(int code, String msg) {
            results.add(code + " " + msg);
        }
    };
    private Activity activity;

    @BeforeClass
    public static void startServer() {
        ServerConfig.setBaseUrl(StandInServer.start());
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        ShadowWXApi.sent.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // gameInit takes the app id and key from AppUtil_OuterAccess; its answer is ignored
        // because the tests only need the SDK set up.
        SdkHandler.getInstance().gameInit(activity, AppUtil_OuterAccess.getHmAppid(activity),
                AppUtil_OuterAccess.getHmAppKey(activity), new SdkResultCallBack() {
                    public void onSuccess(Bundle bundle) { }
                    public void onFailture(int code, String msg) { }
                });
    }

    @Test
    public void shareAnswersReachTheGame() {
        SdkHandler.getInstance().gameShare(0, 0, 0, activity, "标题", "描述", "", "", "", game);
        // Each answer reuses the transaction of the request it answers; ERR_OK gives the success
        // bundle, and ERR_USER_CANCEL gives a failure with code 0.
        wechatAnswers(ShadowWXApi.sent.get(0).transaction, BaseResp.ErrCode.ERR_OK, null);
        SdkHandler.getInstance().gameShare(0, 1, 0, activity, "标题", "描述", "", "", "", game);
        wechatAnswers(ShadowWXApi.sent.get(1).transaction, BaseResp.ErrCode.ERR_USER_CANCEL, null);

        assertEquals("分享成功", ((Bundle) results.get(0)).getString("share"));
        assertEquals("0 分享失败", results.get(1));
    }

    @Test
    public void wechatLoginSignsInAndLaterAutoLoginUsesTheRefreshToken() {
        // StandInServer issues the auth code that WeChat's answer will carry.
        String code = StandInServer.issueWxCode("wx-player");
        clickWechatOnLoginScreen();
        SendAuth.Req auth = (SendAuth.Req) ShadowWXApi.sent.get(0);
        assertEquals("snsapi_userinfo", auth.scope);

        wechatAnswers(auth.transaction, BaseResp.ErrCode.ERR_OK, code);
        // The login result arrives asynchronously, so it is polled for.
        Bundle login = (Bundle) awaitResult(0);
        String userid = StandInServer.userIdOf(login.getString("username"));
        assertEquals(userid, login.getString("userid"));
        assertTrue(StandInServer.isTokenValid(login.getString("token")));
        assertEquals(login.getString("token"), SdkPrefsUtils.getToken(activity));
        // The refresh token stored by this login is what the later automatic login must send.
        String refToken = SdkPrefsUtils.getWxRefreshToken(activity);
        // This login is recorded in the history as "0#" plus the user name plus "&2".
        assertTrue(SdkPrefsUtils.getHisUserNameSet(activity).contains("0#" + login.getString("username") + "&2"));

        // A second gameLogin signs in again with the same user id; the last post to /api/wxlogin
        // must carry the stored refresh token.
        SdkHandler.getInstance().gameLogin(activity, 0, game);
        Bundle again = (Bundle) awaitResult(1);
        assertEquals(userid, again.getString("userid"));
        List<Map<String, String>> posts = StandInServer.requests("/api/wxlogin");
        assertEquals(refToken, posts.get(posts.size() - 1).get("refToken"));
    }

    @Test
    public void deniedAuthReportsFailure() {
        clickWechatOnLoginScreen();
        wechatAnswers(ShadowWXApi.sent.get(0).transaction, BaseResp.ErrCode.ERR_AUTH_DENIED, null);

        assertEquals("0 登录失败，请重试", awaitResult(0));
    }

    /**
     * Starts a login, builds the login screen from the intent it started, and clicks the WeChat
     * option, which sends a SendAuth request that ShadowWXApi captures.
     */
    private void clickWechatOnLoginScreen() {
        SdkHandler.getInstance().gameLogin(activity, 0, game);
        shadowOf(getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        LoginSelectActivity screen = Robolectric.buildActivity(LoginSelectActivity.class, open).setup().get();
        screen.findViewById(R.id.id_loginSelect_page1_wx_ll).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** What WeChat does with its answer: the response as a bundle in an intent to the entry activity. */
    private void wechatAnswers(String transaction, int errCode, String authCode) {
        BaseResp resp;
        // An auth code, or any transaction other than "share" and "collection", makes a login
        // response; otherwise a share response is built, for example a "share" transaction with a
        // null code.
        if (authCode != null || !"share".equals(transaction) && !"collection".equals(transaction)) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = authCode;
            auth.state = "wechat_sdk_demo_test";
            resp = auth;
        } else {
            resp = new SendMessageToWX.Resp();
        }
        resp.errCode = errCode;
        resp.transaction = transaction;
        Bundle extras = new Bundle();
        // toBundle writes the response fields in the OpenSDK's own bundle form, so the entry
        // activity reads them as it would from WeChat.
        resp.toBundle(extras);
        Intent intent = new Intent(activity, WXEntryActivity.class).putExtras(extras);
        // Building and setting up the entry activity delivers the answer; draining the main looper
        // lets callbacks posted to it run.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about ten seconds), draining the main looper each time
     * until the result at the index exists; if it never appears, results.get throws and the test
     * fails.
     */
    private Object awaitResult(int index) {
        for (int i = 0; i < 200 && results.size() <= index; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return results.get(index);
    }

    @Test
    public void callbackScreensCloseOnEveryAnswerAlsoWithNoGameCallback() {
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.transaction = "share";
        WXEntryActivity.setSdkResultCallBack(null); // as after a process restart
        WxVivoCallbackActivity.setSdkResultCallBack(null);
        WxYSDKCallbackActivity.setSdkResultCallBack(null);
        // All three callback screens must finish on a share answer even with no game callback set.
        for (Class<? extends Activity> screen : Arrays.asList(WXEntryActivity.class, WxVivoCallbackActivity.class, WxYSDKCallbackActivity.class)) {
            assertTrue(answer(screen, share).isFinishing());
        }
        // With the callback set, a login answer still finishes WxVivoCallbackActivity and
        // WxYSDKCallbackActivity, and nothing reaches the game.
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "c1";
        WxVivoCallbackActivity.setSdkResultCallBack(game);
        WxYSDKCallbackActivity.setSdkResultCallBack(game);
        assertTrue(answer(WxVivoCallbackActivity.class, login).isFinishing());
        assertTrue(answer(WxYSDKCallbackActivity.class, login).isFinishing());
        assertTrue(results.isEmpty());
    }

    /**
     * Delivers a response to a callback screen the same way wechatAnswers does and returns the
     * activity so the caller can check that it finished.
     */
    private Activity answer(Class<? extends Activity> screen, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return Robolectric.buildActivity(screen, new Intent(activity, screen).putExtras(extras)).setup().get();
    }
}
