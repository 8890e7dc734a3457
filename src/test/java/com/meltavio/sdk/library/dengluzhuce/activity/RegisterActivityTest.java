/*
 * Each test receives a RegisterActivity built from the intent that the setup's onResume call
 * started, so the screen gets the same extras the SDK gives it. The tests type by setting the two
 * fields directly and click views that they look up by resource name. They read the outcome from a
 * LoginTestHost.Result, which holds the success bundle or failure text sent to the game. They
 * check accounts, user ids and tokens against what StandInServer issued.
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
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The register screen, opened as the program opens it: during a game login, after the screen was
 * left (home finish 2), the game's onResume brings it back; on the start's screen and fonts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterActivityTest {

    /**
     * The game activity that the SDK calls go through; preferences are read back through it as
     * well.
     */
    private Activity game;
    /**
     * Receives what the SDK hands back to the game; success and failure each stay null until that
     * callback arrives.
     */
    private Result result;
    /**
     * Kept so a test can step the running screen through lifecycle calls such as pause.
     */
    private ActivityController<RegisterActivity> controller;
    private RegisterActivity screen;

    @Before
    public void openRegisterScreen() {
        game = LoginTestHost.startGame();
        result = new Result();
        SdkHandler.getInstance().gameLogin(game, 0, result);
        // Takes the first screen the login started off the queue, so the next started intent is
        // the one onResume produces.
        nextStarted();
        SdkPrefsUtils.setHomeFinish(game, 2);
        SdkHandler.getInstance().onResume(game);
        // The SDK's own intent is used to build the screen, and the class name check makes sure
        // onResume opened the register screen and not another one.
        Intent intent = nextStarted();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        screen = controller.get();
    }

    /**
     * Asserts the view lies whole in the window before clicking, so a button that is cut off fails
     * the test even though a click would work; idle then runs the work the click queued.
     */
    private void click(String id) {
        assertWhole(view(screen, id));
        view(screen, id).performClick();
        LoginTestHost.idle();
    }

    private void fill(String name, String password) {
        screen.mEdtName.setText(name);
        screen.mEdtPass.setText(password);
    }

    @Test
    public void theScreenLiesWholeInItsWindowInPortraitAndLandscape() {
        assertWhole(screen.findViewById(android.R.id.content));
        // Changing qualifiers does not rebuild the open screen, so a new one is built from the
        // same intent to lay it out in landscape.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land");
        screen = Robolectric.buildActivity(RegisterActivity.class, screen.getIntent()).setup().get();
        assertWhole(screen.findViewById(android.R.id.content));
    }

    @Test
    public void registerWithANewNameLogsInAndRemembersTheAccount() {
        fill("newuser1", "abc123");
        click("btn_register");
        // Registration answers asynchronously; asserting waitFor's result makes a missing answer
        // fail the test instead of leaving the fields null.
        assertTrue(waitFor(() -> result.success != null));

        assertEquals("newuser1", result.success.getString("username"));
        assertEquals(StandInServer.userIdOf("newuser1"), result.success.getString("userid"));
        assertTrue(StandInServer.isTokenValid(result.success.getString("token")));
        // The account history and stored name are checked only after the screen is paused.
        controller.pause();
        assertTrue(SdkPrefsUtils.getHistoryUserNames(game).contains("newuser1"));
        assertEquals("newuser1", SdkPrefsUtils.getUsername(game));
    }

    @Test
    public void quickRegisterMakesTheAccountAndLogsIn() {
        click("id_register_quickReg");
        // Quick register fills the name field asynchronously, so the test waits until the field
        // has text and then registers with whatever name was filled in.
        assertTrue(waitFor(() -> screen.mEdtName.length() > 0));
        String name = screen.mEdtName.getText().toString();
        click("btn_register");
        assertTrue(waitFor(() -> result.success != null));

        assertEquals(name, result.success.getString("username"));
        assertEquals(StandInServer.userIdOf(name), result.success.getString("userid"));
    }

    @Test
    public void invalidInputShowsTheMessageAndStays() {
        // The cases run in order: an empty name and the three-letter "abc" both get the user name
        // format message; "abcdef" with the three-letter password gets the password format
        // message; the all-digit "123456" gets the message that names need letters and digits.
        click("btn_register");
        assertEquals("请重新检查用户名格式", ShadowToast.getTextOfLatestToast());
        fill("abc", "abc123");
        click("btn_register");
        assertEquals("请重新检查用户名格式", ShadowToast.getTextOfLatestToast());
        fill("abcdef", "abc");
        click("btn_register");
        assertEquals("请重新检查密码格式", ShadowToast.getTextOfLatestToast());
        fill("123456", "abc123");
        click("btn_register");
        assertEquals("用户名要包含字母和数字", ShadowToast.getTextOfLatestToast());

        // A disallowed character is rejected as it is typed: inserting "_" at the end of "abcdef"
        // shows the letters-or-digits toast, and the text goes back to "abcdef".
        EditText name = screen.mEdtName;
        name.setText("abcdef");
        name.setSelection(6);
        name.getText().insert(6, "_");
        LoginTestHost.idle();
        assertEquals("只能包含字母或数字", ShadowToast.getTextOfLatestToast());
        assertEquals("abcdef", name.getText().toString());

        // A name already on StandInServer is refused by the server; the failure reaches the game,
        // no success is set, and the screen stays open for another try.
        StandInServer.addAccount("taken01", "abc123");
        fill("taken01", "abc123");
        click("btn_register");
        assertTrue(waitFor(() -> result.failure != null));
        assertEquals("用户名已存在", result.failure);
        assertNull(result.success);
        assertFalse(screen.isFinishing());

        // Backing out sends its own failure text, so it replaces the earlier "name exists" failure
        // in the result.
        screen.onBackPressed();
        assertEquals("退出注册", result.failure);
    }

    @Test
    public void termsAndHelpOpenTheHelpPageAndToLoginOpensTheLoginScreen() {
        click("id_register_tiaokuan");
        Intent terms = nextStarted();
        assertEquals(HelpActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("serviceItem", terms.getStringExtra("intent"));

        click("id_register_toLgin");
        assertEquals(LoginSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        click("id_register_iv_help");
        Intent help = nextStarted();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("help", help.getStringExtra("intent"));
    }
}
