/*
 * Each test starts a game through LoginTestHost, catches the FloatWindowService intent the start
 * produces, and creates that service by hand so the float button window is added. From there the
 * tests click into SettingActivity and call its page actions through the JavaScript object
 * registered as "fee". They then follow the intents those actions start to the pay page and back.
 * StandInServer fields are set before a game starts, and they shape the start answer: which side
 * the button takes and whether the recommend tab shows.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import static com.meltavio.sdk.library.app.LoginTestHost.assertWhole;
import static com.meltavio.sdk.library.app.LoginTestHost.nextStarted;
import static com.meltavio.sdk.library.app.LoginTestHost.view;
import static com.meltavio.sdk.library.app.LoginTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.meltavio.sdk.library.app.LoginTestHost;
import com.meltavio.sdk.library.app.LoginTestHost.Result;
import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.widget.FloatWindowService;
import com.meltavio.sdk.library.widget.MoveView;
import com.meltavio.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

/** The float button, the user centre it opens, and the overlay permission prompt. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Holds the most recently started game; some tests start several and keep only the last.
     */
    private Activity game;

    @Before
    public void resetServer() {
        // Overlays are allowed by default so the float button can be added; the prompt test turns
        // this off itself.
        StandInServer.reset();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Starts the game (ingame answer handled) and the float service it asks for. */
    private void startGameAndFloatService() {
        // drops a start that a late ingame answer of an earlier game asked for
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
        game = LoginTestHost.startGame();
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] service = new Intent[1];
        // Polls the started-services queue until the float service intent appears; the first
        // condition stops a later poll from overwriting an intent already found.
        assertTrue(waitFor(() -> service[0] != null
                || (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null));
        assertEquals(FloatWindowService.class.getName(), service[0].getComponent().getClassName());
        // Robolectric does not run a started service on its own, so the service is built from the
        // captured intent and created here.
        Robolectric.buildService(FloatWindowService.class, service[0]).create();
    }

    /**
     * Gathers every MoveView attached to a window, which is how a button added through the window
     * manager is found; the list size counts the buttons on screen.
     */
    private List<MoveView> floatButtons() {
        List<MoveView> shown = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v instanceof MoveView) {
                shown.add((MoveView) v);
            }
        }
        return shown;
    }

    /**
     * Returns the object SettingActivity registered as the WebView's "fee" JavaScript interface,
     * so tests call page actions without running any script.
     */
    private SettingActivity.JsObj fee(SettingActivity setting) {
        return (SettingActivity.JsObj) shadowOf(setting.webView).getJavascriptInterface("fee");
    }

    @Test
    public void floatButtonShowsOnTheSideTheServerNames() {
        // With sfw 2 in the start answer the button sits on the left; the mask drops the vertical
        // part of the gravity before comparing.
        StandInServer.ingameSfw = 2;
        startGameAndFloatService();
        assertEquals(1, floatButtons().size());
        int gravity = ((WindowManager.LayoutParams) floatButtons().get(0).getLayoutParams()).gravity;
        assertEquals(Gravity.LEFT, gravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        // A second game start with sfw 0 must still leave exactly one button, so starting again
        // does not add a duplicate.
        StandInServer.ingameSfw = 0;
        startGameAndFloatService();
        assertEquals(1, floatButtons().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingTheFloatButtonOpensTheUserCentreWithItsTabs() {
        // ingameRecommend 1 makes the recommend tab visible; the switch-account test, without it,
        // expects the tab to be gone.
        StandInServer.ingameRecommend = 1;
        startGameAndFloatService();
        // The button's clickable child is found by the name "move" through getResourceId in the
        // game's package.
        floatButtons().get(0).findViewById(
                SdkPrefsUtils.getResourceId("move", "id", game.getPackageName(), game)).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertTrue(shadowOf(setting.webView).getLastLoadedUrl().contains("/usercenter/usercenter?"));
        assertEquals(View.VISIBLE, view(setting, "id_setting_ll_tuijian").getVisibility());

        // Each tab loads its own user-centre path into the same WebView and sets the title text,
        // here to the gift tab's title.
        view(setting, "id_setting_ll_libao").performClick();
        assertTrue(shadowOf(setting.webView).getLastLoadedUrl().contains("/usercenter/libao?"));
        assertEquals("礼包", ((TextView) view(setting, "id_layoutsetting_tv_title")).getText().toString());

        // one title bar: the way back to the game is a tab of the left column, whole on the screen
        View back = view(setting, "id_setting_ll_back");
        assertEquals(view(setting, "id_setting_ll_help").getParent(), back.getParent());
        assertWhole((View) back.getParent());
        back.performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void switchAccountClearsTheLoginAndTellsTheGame() {
        // SettingActivity is built here with no intent and no float service; after reset the
        // recommend tab is gone.
        game = LoginTestHost.startGame();
        SdkPrefsUtils.setToken(game, "a-token");
        Result back = new Result();
        // The back-to-login listener is how the game hears of the switch; a non-null success is
        // the signal checked below.
        SdkHandler.getInstance().setBackToGameLoginListener(back);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, view(setting, "id_setting_ll_tuijian").getVisibility());

        // changeAccount must empty the stored token, notify the listener and finish the user
        // centre.
        fee(setting).changeAccount();
        assertEquals("", SdkPrefsUtils.getToken(game));
        assertTrue(back.success != null);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void rechargeOpensThePayPageAndLeavingItReturnsToTheUserCentre() {
        game = LoginTestHost.startGame();
        Result login = new Result();
        // gameLogin with 13 is completed first, so the pay page opens for a logged-in user.
        SdkHandler.getInstance().gameLogin(game, 13, login);
        assertTrue(waitFor(() -> login.success != null));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        fee(setting).recharge();
        Intent intent = nextStarted(setting);
        assertEquals(PayWebActivity.class.getName(), intent.getComponent().getClassName());
        PayWebActivity pay = Robolectric.buildActivity(PayWebActivity.class, intent).setup().get();
        String url = shadowOf(pay.webView).getLastLoadedUrl();
        // The URL must carry the platform-coin recharge name, encoded with Uri.encode, and
        // balanceRecharge=1; passing the URL as the message shows it if the check fails.
        assertTrue(url, url.contains("&proName=" + Uri.encode("平台币充值") + "&") && url.contains("&balanceRecharge=1&"));

        // Leaving the pay page starts the user centre again.
        view(pay, "id_payweb_back").performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
    }

    @Test
    public void overlayPromptOpensAppSettingsOrStopsAsking() {
        // With overlays refused, starting the game shows the permission prompt; its positive
        // button opens the app's details settings page.
        ShadowSettings.setCanDrawOverlays(false);
        game = LoginTestHost.startGame();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStarted(game).getAction());

        SdkPrefsUtils.setUserWantShowMoveView(game, 0);
        game = LoginTestHost.startGame();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the prompt; after ShadowAlertDialog.reset a third start shows
        // no dialog, so the refusal is kept.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LoginTestHost.idle();
        assertFalse(prompt.isShowing());

        ShadowAlertDialog.reset();
        LoginTestHost.startGame();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
