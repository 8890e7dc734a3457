/*
 * Checks gameLogin type 0 when an earlier login left an account in the SDK prefs. stored writes
 * the history entry, its secret and a token; autoLogin starts the login and waits first for the
 * change-account popup, then for a callback; assertLoggedInAs compares the answer with what
 * StandInServer knows of the account. A history entry has the form "0#name&N", and the tests use N
 * = 0 for a phone account, 1 for a guest, 2 for WeChat and 3 for a name with password. stored
 * replaces the whole history set, so each case sees only its own account.
 */
package com.meltavio.sdk.library.app;

import static android.os.Looper.getMainLooper;
import static com.meltavio.sdk.library.app.LoginTestHost.findOnAnyWindow;
import static com.meltavio.sdk.library.app.LoginTestHost.nextStarted;
import static com.meltavio.sdk.library.app.LoginTestHost.popupName;
import static com.meltavio.sdk.library.app.LoginTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.app.LoginTestHost.Result;
import com.meltavio.sdk.library.d.ApiUrls;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.http.RequestData;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** gameLogin with an account stored by an earlier login: the change-account popup, then the login. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    /** Stores the account the way the login screen does after a login ("0#name&N", its secret, a token). */
    private static void stored(Activity game, String entry, String secret) {
        // The history set is replaced by a one-element set; the secret is stored under the entry
        // without its "0#" prefix, e.g. "auto01&3" maps to "secret9".
        SdkPrefsUtils.setHisUserNameSet(game, Collections.singleton("0#" + entry));
        SdkPrefsUtils.putSecureString(game, entry, secret);
        // A non-empty token as after a login; the change-account case expects the SDK to empty it.
        SdkPrefsUtils.setToken(game, "earlier-token");
    }

    private static Result autoLogin(Activity game, String shownName) {
        Result result = new Result();
        // Type 0 makes the SDK use the stored account: it shows the popup with the name, then logs
        // in with no further input.
        SdkHandler.getInstance().gameLogin(game, 0, result);
        assertTrue(waitFor(() -> popupName() != null));
        // The popup shows the entry's part before "&", e.g. "13900000001&0" shows "13900000001".
        assertEquals(shownName, popupName());
        // Either callback ends the wait; the caller checks which one came.
        assertTrue(waitFor(() -> result.success != null || result.failure != null));
        return result;
    }

    private static void assertLoggedInAs(Result result, String username) {
        assertEquals(null, result.failure);
        assertEquals(username, result.success.getString("username"));
        // The user id must be the one StandInServer assigned to that name, and the token one the
        // server issued and still accepts.
        assertEquals(StandInServer.userIdOf(username), result.success.getString("userid"));
        assertTrue(StandInServer.isTokenValid(result.success.getString("token")));
    }

    @Test
    public void storedAccountOfEachKindLogsInAfterThePopup() throws Exception {
        Activity game = LoginTestHost.startGame();
        StandInServer.addPhoneAccount("13900000001", "pw1234");
        stored(game, "13900000001&0", "pw1234");
        assertLoggedInAs(autoLogin(game, "13900000001"), "13900000001");

        game = LoginTestHost.startGame();
        // For a guest the stored secret is the entry itself; the popup shows "guest", but the
        // username comes from the server's answer, so it is checked against itself through the id
        // and token.
        stored(game, "guest&1", "guest&1");
        Result tourist = autoLogin(game, "guest");
        assertLoggedInAs(tourist, tourist.success.getString("username"));

        game = LoginTestHost.startGame();
        // A WeChat entry needs a refresh token in prefs, which firstWeChatLogin leaves after a
        // login against the server; both entry and secret are the returned name with "&2".
        String wxName = firstWeChatLogin(game);
        stored(game, wxName + "&2", wxName + "&2");
        assertLoggedInAs(autoLogin(game, wxName), wxName);

        game = LoginTestHost.startGame();
        StandInServer.addAccount("auto01", "secret9");
        stored(game, "auto01&3", "secret9");
        assertLoggedInAs(autoLogin(game, "auto01"), "auto01");
    }

    /** A first WeChat login as WXEntryActivity makes it: the server's answer leaves the refresh token stored. */
    private static String firstWeChatLogin(Activity game) throws Exception {
        RequestData data = new RequestData();
        data.put("appid", SdkPrefsUtils.getAppId(game));
        // The code is one StandInServer accepts for "wxuser-auto"; the username used afterwards is
        // read from the server's answer, not taken from this string.
        data.put("code", StandInServer.issueWxCode("wxuser-auto"));
        // A one-element array lets the anonymous Handler hand the body back to the waiting code.
        final String[] body = new String[1];
        // The Handler is bound to the main looper, so handleMessage runs only while waitFor idles
        // that looper.
        AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/wxlogin", data, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // String.valueOf turns a null obj into "null", which ends the wait and then fails
                // when parsed as JSON.
                body[0] = String.valueOf(msg.obj);
            }
        });
        assertTrue(waitFor(() -> body[0] != null));
        // refToken from the data object is kept as the WeChat refresh token; username is returned
        // for the history entry.
        JSONObject user = new JSONObject(body[0]).getJSONObject("data");
        SdkPrefsUtils.setWxRefreshToken(game, user.getString("refToken"));
        return user.getString("username");
    }

    @Test
    public void changeAccountOnThePopupOpensTheLoginScreen() {
        Activity game = LoginTestHost.startGame();
        StandInServer.addAccount("auto02", "secret8");
        stored(game, "auto02&3", "secret8");
        Result result = new Result();
        SdkHandler.getInstance().gameLogin(game, 0, result);
        assertTrue(waitFor(() -> popupName() != null));

        // Change account on the popup instead of waiting: the SDK opens LoginSelectActivity,
        // leaves the stored token as an empty string and reports no success.
        findOnAnyWindow("id_layout_changeaccount_pop_tv").performClick();
        assertEquals(LoginSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", SdkPrefsUtils.getToken(game));
        assertNull(result.success);
    }

    @Test
    public void refusedLoginShowsTheFailureAndOpensTheLoginScreen() {
        Activity game = LoginTestHost.startGame();
        StandInServer.addAccount("auto03", "secret7");
        // The stored secret differs from the password the server holds, so the automatic login is
        // refused; the game gets this fixed failure message and the login screen opens.
        stored(game, "auto03&3", "changed-since");
        Result result = autoLogin(game, "auto03");

        assertEquals("账号自动登录失败，回到登录页面", result.failure);
        assertNull(result.success);
        assertEquals(LoginSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginType13IsATouristLoginWithNoPopup() {
        Activity game = LoginTestHost.startGame();
        Result result = new Result();
        // Type 13 logs in as a guest at once, with nothing stored and no popup shown.
        SdkHandler.getInstance().gameLogin(game, 13, result);
        assertTrue(waitFor(() -> result.success != null));

        // popupName is null when no window shows a view with the popup's name id.
        assertNull(popupName());
        assertLoggedInAs(result, result.success.getString("username"));
    }
}
