/*
 * Exercises LoginSelectActivity as a user would, each test starting from a game with no stored
 * account. The @Before method calls gameLogin type 0, takes the intent the SDK starts and builds
 * the screen from it, so the screen gets the same extras as in the app. The screen holds its pages
 * as children of one layout; tests move between them by clicking ids, typing into fields and
 * waiting until a page is VISIBLE or a callback has come. click checks each view it taps with
 * assertWhole first, so a view cut off by its window fails at the tap. Logins are judged against
 * StandInServer and the token in SDK prefs.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import static com.meltavio.sdk.library.app.LoginTestHost.assertWhole;
import static com.meltavio.sdk.library.app.LoginTestHost.findOnAnyWindow;
import static com.meltavio.sdk.library.app.LoginTestHost.nextStarted;
import static com.meltavio.sdk.library.app.LoginTestHost.popupName;
import static com.meltavio.sdk.library.app.LoginTestHost.view;
import static com.meltavio.sdk.library.app.LoginTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltavio.sdk.library.app.LoginTestHost;
import com.meltavio.sdk.library.app.LoginTestHost.Result;
import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen, opened by the game's login with no stored account, on the start's screen and fonts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginSelectActivityTest {

    private Activity game;
    private Result result;
    /**
     * Kept so a test can pause, stop and restart the screen, and so read what the screen left in
     * prefs after it stops.
     */
    private ActivityController<LoginSelectActivity> controller;
    /**
     * Replaced whenever a test builds the screen again from the same intent.
     */
    private LoginSelectActivity screen;

    @Before
    public void openLoginScreen() {
        game = LoginTestHost.startGame();
        result = new Result();
        SdkHandler.getInstance().gameLogin(game, 0, result);
        // Without an activity, nextStarted reads the application's queue of started intents.
        Intent intent = nextStarted();
        assertEquals(LoginSelectActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start, resume and visible, so it is attached to a
        // window before any click.
        controller = Robolectric.buildActivity(LoginSelectActivity.class, intent).setup();
        screen = controller.get();
    }

    private void click(String id) {
        // The view is checked before the click, so a button cut off by its window fails even
        // though performClick would still work on it.
        assertWhole(view(screen, id));
        view(screen, id).performClick();
        // Idling runs the work the click posted to the main looper, such as a page switch, before
        // the next step.
        LoginTestHost.idle();
    }

    private void type(String id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    private boolean shown(String page) {
        // Only VISIBLE counts; an INVISIBLE or a GONE page is not shown.
        return view(screen, page).getVisibility() == View.VISIBLE;
    }

    private void assertLoggedInAs(String username) {
        assertTrue(waitFor(() -> result.success != null));
        assertEquals(username, result.success.getString("username"));
        // The token handed to the game must equal the one the SDK stored in prefs.
        assertEquals(SdkPrefsUtils.getToken(game), result.success.getString("token"));
        assertTrue(StandInServer.isTokenValid(result.success.getString("token")));
        assertEquals(StandInServer.userIdOf(username), result.success.getString("userid"));
    }

    private void assertEveryPageWhole() {
        // Each child of activity_login_select is one page, and each is checked whole together with
        // everything inside it.
        ViewGroup pages = (ViewGroup) view(screen, "activity_login_select");
        for (int i = 0; i < pages.getChildCount(); i++) {
            assertWhole(pages.getChildAt(i));
        }
    }

    @Test
    public void everyPageLiesWholeInItsWindowInPortraitAndLandscape() {
        assertEveryPageWhole();
        // Switches to a 640x360dp landscape configuration and sets the portrait flag in prefs to
        // 0, then builds a new screen from the same intent so its layout is inflated for
        // landscape.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land");
        SdkPrefsUtils.setDoPortrait(game, 0);
        screen = Robolectric.buildActivity(LoginSelectActivity.class, screen.getIntent()).setup().get();
        assertEveryPageWhole();
    }

    @Test
    public void touristLoginAfterTheAlertLogsInAndEntersTheHistory() {
        // The quick (guest) entry first shows an alert dialog; its confirm button is found on the
        // latest dialog by resource id.
        click("id_loginSelect_page1_quick_ll");
        ShadowDialog.getLatestDialog().findViewById(SdkPrefsUtils.getResourceId(
                "id_layout_touristalert_quick_true", "id", game.getPackageName(), game)).performClick();

        assertTrue(waitFor(() -> result.success != null));
        String name = result.success.getString("username");
        assertLoggedInAs(name);
        assertEquals(SdkPrefsUtils.getAppId(game), result.success.getString("appid"));
        // The history is read only after pause and stop; a guest login appears as "0#name&1".
        controller.pause().stop();
        assertTrue(SdkPrefsUtils.getHisUserNameSet(game).contains("0#" + name + "&1"));
    }

    @Test
    public void newPhoneNumberRegistersWithSmsCodeAndLogsIn() {
        String phone = "13800000001";
        click("id_loginSelect_page1_phone_ll");
        type("id_loginselect_page4_et_phonenum", phone);
        // An unknown number leads to page 5 and a text message; smsCode returns the code
        // StandInServer sent for that number, and null until one is sent.
        click("id_loginselect_page4_btn_login");
        assertTrue(waitFor(() -> shown("id_loginselect_login_page_5") && StandInServer.smsCode(phone) != null));

        type("id_loginselect_page5_et_phonemsg", StandInServer.smsCode(phone));
        type("id_loginselect_page5_et_setpsw", "abc12345");
        click("id_loginselect_page5_btn_registerandlogin");
        assertLoggedInAs(phone);
    }

    @Test
    public void knownPhoneNumberLogsInByPasswordThenByCode() {
        String phone = "13800000002";
        // A known number leads to page 6, which first offers login by password.
        StandInServer.addPhoneAccount(phone, "pw123456");
        click("id_loginSelect_page1_phone_ll");
        type("id_loginselect_page4_et_phonenum", phone);
        click("id_loginselect_page4_btn_login");
        assertTrue(waitFor(() -> shown("id_loginselect_login_page_6")));

        type("id_loginselect_page6_ll_pswlogin_part_input", "pw123456");
        click("id_loginselect_page6_ll_pswlogin_part_login");
        assertLoggedInAs(phone);

        // Clearing success makes the next assertLoggedInAs wait for a new answer instead of
        // passing on the first one.
        result.success = null;
        // change switches page 6 to login by code, and reacquire asks for a new code for the same
        // number.
        click("id_loginselect_page6_ll_pswlogin_part_change");
        click("id_loginselect_page6_ll_phonecodelogin_part_reacquire");
        assertTrue(waitFor(() -> StandInServer.smsCode(phone) != null));
        type("id_loginselect_page6_ll_phonecodelogin_part_input", StandInServer.smsCode(phone));
        // The code is sent with the same login button id as the password login.
        click("id_loginselect_page6_ll_pswlogin_part_login");
        assertLoggedInAs(phone);
    }

    @Test
    public void emptyNumberOrWrongCodeShowsTheMessageAndStays() {
        click("id_loginSelect_page1_phone_ll");
        // With the number field empty, the screen shows this toast and stays on page 4.
        click("id_loginselect_page4_btn_login");
        assertEquals("手机号码不能为空哦", ShadowToast.getTextOfLatestToast());
        assertTrue(shown("id_loginselect_login_page_4"));

        type("id_loginselect_page4_et_phonenum", "13800000003");
        click("id_loginselect_page4_btn_login");
        assertTrue(waitFor(() -> shown("id_loginselect_login_page_5")));
        // "000000" is not the code that was sent, so the register is refused: the message reaches
        // the game's failure callback and the screen stays on page 5.
        type("id_loginselect_page5_et_phonemsg", "000000");
        type("id_loginselect_page5_et_setpsw", "abc12345");
        click("id_loginselect_page5_btn_registerandlogin");
        assertTrue(waitFor(() -> result.failure != null));
        assertEquals("验证码错误", result.failure);
        assertTrue(shown("id_loginselect_login_page_5"));
        assertNull(result.success);
    }

    @Test
    public void accountAndPasswordLoginAndTheServersMessageForAWrongPassword() {
        StandInServer.addAccount("player01", "secret1");
        click("id_loginSelect_page1_more_ll");
        click("id_loginselect_page2_ll_loginbyaccount");
        type("id_loginselect_page3_et_username", "player01");
        type("id_loginselect_page3_et_psw", "wrong1");
        // The server's message for a wrong password reaches the game as the failure text; the
        // correct password is then tried on the same page.
        click("id_loginselect_page3_btn_login");
        assertTrue(waitFor(() -> result.failure != null));
        assertEquals("密码错误", result.failure);

        type("id_loginselect_page3_et_psw", "secret1");
        click("id_loginselect_page3_btn_login");
        assertLoggedInAs("player01");
        assertEquals(SdkPrefsUtils.getAppId(game), result.success.getString("appid"));
    }

    @Test
    public void historyListLogsInWithTheChosenAccountAndDeletesOne() {
        StandInServer.addAccount("player02", "secret2");
        StandInServer.addAccount("player03", "secret3");
        click("id_loginSelect_page1_more_ll");
        // player03 logs in first and player02 second, with a return to page 2 after each, so
        // player02 is the latest account; replace turns "player03" into "secret3".
        for (String name : new String[]{"player03", "player02"}) {
            click("id_loginselect_page2_ll_loginbyaccount");
            type("id_loginselect_page3_et_username", name);
            type("id_loginselect_page3_et_psw", name.replace("player0", "secret"));
            click("id_loginselect_page3_btn_login");
            assertLoggedInAs(name);
            result.success = null;
            click("id_loginselect_page3_iv_back");
        }
        // back in the game: change account, then the login screen comes back on its history page
        SdkHandler.getInstance().changeAcount(game, new Result());
        controller.pause().stop().restart().resume();
        LoginTestHost.idle();
        assertTrue(shown("id_loginselect_login_page_7"));
        assertEquals("player02", ((TextView) view(screen, "id_loginselect_page7_tv_changeaccount_text")).getText().toString());

        click("id_loginselect_page7_ll_changeaccount");
        // The account list opens in a popup window, so it is found on any window rather than in
        // the activity.
        android.widget.ListView list = (android.widget.ListView) findOnAnyWindow("id_layoutlistviewpop_lv");
        assertEquals(2, list.getAdapter().getCount());
        // Rows are built through the adapter's getView so their text can be read; row 1 is the
        // earlier login, player03.
        View row1 = list.getAdapter().getView(1, null, list);
        assertEquals("player03", ((TextView) row1.findViewById(SdkPrefsUtils.getResourceId(
                "id_layoutnamelist_text", "id", game.getPackageName(), game))).getText().toString());
        // Choosing row 1 puts player03 on page 7, and page 7's login button logs that account in.
        list.performItemClick(row1, 1, 1);
        click("id_loginselect_page7_btn_login");
        assertLoggedInAs("player03");

        View row0 = list.getAdapter().getView(0, null, list);
        // After player03's login, row 0 holds that account: deleting it removes its row and also
        // its stored secret, which then reads as an empty string.
        row0.findViewById(SdkPrefsUtils.getResourceId("id_layoutnamelist_delete", "id", game.getPackageName(), game)).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("", SdkPrefsUtils.getDecodedValue(game, "player03&3"));
    }

    @Test
    public void changeAccountOnThePopupAfterALoginReopensTheLoginScreen() {
        StandInServer.addAccount("player04", "secret4");
        click("id_loginSelect_page1_more_ll");
        click("id_loginselect_page2_ll_loginbyaccount");
        type("id_loginselect_page3_et_username", "player04");
        type("id_loginselect_page3_et_psw", "secret4");
        click("id_loginselect_page3_btn_login");
        // After a login from the screen, the change-account popup shows the account name.
        assertTrue(waitFor(() -> popupName() != null));
        assertEquals("player04", popupName());

        // Change account opens the login screen again, closes the popup, gives the game no success
        // and empties the token.
        findOnAnyWindow("id_layout_changeaccount_pop_tv").performClick();
        Intent again = nextStarted();
        assertEquals(LoginSelectActivity.class.getName(), again.getComponent().getClassName());
        waitFor(() -> popupName() == null);
        assertNull(popupName());
        assertNull(result.success);
        assertEquals("", SdkPrefsUtils.getToken(game));
    }

    @Test
    public void termsAndFindPasswordOpenTheHelpPage() {
        click("id_loginSelect_page1_more_ll");
        click("id_loginselect_page2_ll_loginbyaccount");
        // Find password opens HelpActivity, the page named by the "intent" extra, here
        // "forgetpassword".
        click("id_loginselect_page3_tv_findpsw");
        Intent help = nextStarted();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("forgetpassword", help.getStringExtra("intent"));
        // The back buttons go from page 3 to page 2, then to page 1.
        click("id_loginselect_page3_iv_back");
        click("id_loginselect_page2_iv_back");
        click("id_loginSelect_page1_phone_ll");
        type("id_loginselect_page4_et_phonenum", "13800000005");
        click("id_loginselect_page4_btn_login");
        assertTrue(waitFor(() -> shown("id_loginselect_login_page_5")));
        // The terms link on page 5 opens the same help activity with "serviceItem".
        click("id_loginselect_page5_tv_agree");
        Intent terms = nextStarted();
        assertEquals("serviceItem", terms.getStringExtra("intent"));

        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, terms).setup().get();
        WebView web = (WebView) view(page, "id_help_wv");
        // The help page loads a URL that ends with /help/ followed by the page named in the extra.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/help/serviceItem"));
        // Back on the help page finishes it.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void expiredWechatAccountLeavesTheHistoryAlsoWhenTheGameCallbackIsGone() {
        // A WeChat history entry with a refresh token the server will not take, the change-account
        // flag on and no game callback, as after a process restart.
        SdkPrefsUtils.setHisUserNameSet(game, java.util.Collections.singleton("0#wx1&2"));
        SdkPrefsUtils.putSecureString(game, "wx1&2", "wx1&2");
        SdkPrefsUtils.setWxRefreshToken(game, "rt-expired");
        SdkPrefsUtils.setDoChangeAccount(game, true);
        LoginSelectActivity.setSdkResultCallBack(null); // as after a process restart
        // The screen is rebuilt so it reads these prefs and opens on page 7 with that entry.
        controller = Robolectric.buildActivity(LoginSelectActivity.class, screen.getIntent()).setup();
        screen = controller.get();
        click("id_loginselect_page7_btn_login");
        // The wait ends when the screen's own wait dialog closes, since no callback of the game
        // can signal the end.
        assertTrue(waitFor(() -> !screen.waitDialog.isShowing()));
        controller.pause().stop();
        // Even with no callback to report to, the entry is taken out of the history.
        assertTrue(SdkPrefsUtils.getHisUserNameSet(game).isEmpty());
    }
}
