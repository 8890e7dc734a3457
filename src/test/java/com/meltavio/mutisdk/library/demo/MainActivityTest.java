/*
 * Robolectric tests that drive the demo MainActivity against a local HTTP server started by
 * StandInServer. Before each test the server's base URL goes into ServerConfig, and afterwards the
 * server is reset. Network replies arrive off the main thread, so tests poll with waitFor, which
 * idles the main looper between sleeps. They then check the latest dialog, toast or started
 * intent. The cases cover: init and login routing, an unknown app id, an unconfigured channel,
 * forced and optional updates, the exit dialog, switching accounts, the publish channel with the
 * market link, and role submission.
 */
package com.meltavio.mutisdk.library.demo;

import static android.os.Looper.getMainLooper;
import static com.meltavio.sdk.library.app.LoginTestHost.assertWhole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceNull;
import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.d.ServerConfig;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.standin.StandInServer;
import com.quavivex.fzxy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** The demo screen's buttons (issue 4) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context context;
    /**
     * The server's base URL, used to build download links the update tests hand to the server.
     */
    private String base;

    /**
     * Records the last success bundle and failure message. The fields are volatile so a value
     * written on another thread is seen by the test thread.
     */
    static class Result implements SdkResultCallBack {
        volatile Bundle success;
        volatile String failure;

        @Override
        public void onSuccess(Bundle bundle) {
            success = bundle;
        }

        @Override
        public void onFailture(int code, String msg) {
            failure = msg;
        }
    }

    @Before
    public void setUp() {
        // The server starts before its URL is given to ServerConfig, so every SDK request from the
        // activity goes to it.
        base = StandInServer.start();
        ServerConfig.setBaseUrl(base);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The update tests change the server's ingame fields, so the server is reset after each
        // test.
        StandInServer.reset();
    }

    /**
     * Tries up to 300 times, 50 ms apart, so about 15 s in all, and ends with one last idle and
     * check. Each idle runs main-thread work posted by background threads, such as download
     * results and dialogs.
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
                throw new RuntimeException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    private static Dialog dialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is matched by a view id it contains and must still be showing, so a
        // closed or unrelated dialog gives null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    /** The next activity the app started, from the activity or from another context. */
    private static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Some starts go through a context that is not the activity, so the application's queue is
        // checked when the activity's is empty.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(MainActivity activity, int viewId) {
        // performClick runs the listener right away on the test thread.
        activity.findViewById(viewId).performClick();
    }

    @Test
    public void initSucceedsAndTheOpenGateLeadsLoginToTheLoginScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The init toast is already there when setup returns, while the /api/active request is
        // waited for because it is sent asynchronously.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("初始化完成"));
        assertTrue(waitFor(() -> !StandInServer.requests("/api/active").isEmpty()));

        click(activity, R.id.loginBtn);
        Intent[] next = new Intent[1];
        // The lambda can only write to an array element, so the started intent is captured in a
        // one-element array.
        assertTrue(waitFor(() -> (next[0] = nextStarted(activity)) != null));
        assertEquals(LoginSelectActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void unknownAppIdShowsTheFailTipWhoseButtonClosesTheGame() {
        // An app id of 99999 must lead to the fail tip instead of the login screen.
        AppUtil_OuterAccess.setHmAppid(context, "99999");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        click(activity, R.id.loginBtn);
        assertTrue(waitFor(() -> dialogWith(R.id.id_layout_gameexit_true) != null));
        dialogWith(R.id.id_layout_gameexit_true).findViewById(R.id.id_layout_gameexit_true).performClick();
        assertTrue(activity.isFinishing());
        // Closing the game finishes the activity without starting any other screen.
        assertEquals(null, nextStarted(activity));
    }

    @Test
    public void unconfiguredChannelGivesNullSdkFailureToast() {
        // Channel -1 makes the SDK fall back to its NullSdk, whose init fails with this toast.
        SdkPrefsUtils.setGameUseSdk(context, -1);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("NullSdk-初始化失败,请退出重进", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void forcedUpdateCannotBeSkippedAndDownloadsForTheInstaller() {
        // lastVer 999 is above the installed versionCode, and ingameForcedUpdate 1 makes the
        // prompt the forced one.
        StandInServer.ingameLastVer = 999;
        StandInServer.ingameForcedUpdate = 1;
        StandInServer.ingameDownUrl = base + "/help/game-2.0.apk";
        StandInServer.ingameVerName = "2.0";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(waitFor(() -> dialogWith(R.id.id_layout_update_force_true) != null));
        Dialog prompt = dialogWith(R.id.id_layout_update_force_true);
        // A forced prompt must not be cancellable.
        assertFalse(shadowOf(prompt).isCancelable());
        assertWhole(prompt.getWindow().getDecorView());
        prompt.findViewById(R.id.id_layout_update_force_true).performClick();
        // The progress dialog appears as soon as the confirm button is clicked, before any bytes
        // arrive.
        assertTrue(dialogWith(R.id.id_layout_update_download_progress_pb) != null);

        Intent[] install = new Intent[1];
        assertTrue(waitFor(() -> (install[0] = nextStarted(activity)) != null));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file name follows verName "2.0", as UpdateChecker builds it.
        assertTrue(install[0].getData().getPath().endsWith("update_2.0.apk"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void optionalUpdateCanBeDismissed() {
        // With no forced flag set, the prompt is the optional one and has a skip button.
        StandInServer.ingameLastVer = 999;
        StandInServer.ingameDownUrl = base + "/help/game-2.0.apk";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(waitFor(() -> dialogWith(R.id.id_layout_update_noforce_false) != null));
        Dialog prompt = dialogWith(R.id.id_layout_update_noforce_false);
        assertWhole(prompt.getWindow().getDecorView());
        prompt.findViewById(R.id.id_layout_update_noforce_false).performClick();
        assertFalse(prompt.isShowing());
        // Skipping closes the prompt and starts neither a download nor the installer.
        assertEquals(null, nextStarted(activity));
    }

    @Test
    public void exitDialogContinueKeepsTheGame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity, R.id.showExit);
        shadowOf(getMainLooper()).idle();
        // Pressing cancel in the exit dialog must leave the activity running.
        dialogWith(R.id.id_layout_gameexit_cancel).findViewById(R.id.id_layout_gameexit_cancel).performClick();
        assertEquals("取消登出，则不做退出处理，继续游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void changeAccountDropsTheStoredLoginSoLoginShowsTheLoginScreen() {
        // A saved account name, its secure password and a token are stored first. Changing the
        // account must drop them, so that login opens the login screen.
        SdkPrefsUtils.setHisUserNameSet(context, Collections.singleton("0#auto01&3"));
        SdkPrefsUtils.putSecureString(context, "auto01&3", "secret9");
        SdkPrefsUtils.setToken(context, "earlier-token");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        click(activity, R.id.changeAccountBtn);
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("主动切换账号成功"));

        click(activity, R.id.loginBtn);
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(activity)) != null));
        assertEquals(LoginSelectActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void publishChannelAndMarket() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The channel name is read back through SdkHandler from the activity.
        assertEquals("meltavio", SdkHandler.getInstance().getGamePublishChannel(activity));

        Result opened = new Result();
        SdkHandler.getInstance().goToMarket(activity, "com.quavivex.fzxy", opened);
        assertTrue(opened.success != null);
        assertEquals("market://details?id=com.quavivex.fzxy",
                nextStarted(activity).getData().toString());

        // checkActivities(true) makes Robolectric throw ActivityNotFoundException when nothing
        // handles an intent, so the second call takes MarketHelper's failure path.
        shadowOf(activity.getApplication()).checkActivities(true);
        Result noStore = new Result();
        SdkHandler.getInstance().goToMarket(activity, "com.quavivex.fzxy", noStore);
        assertEquals(null, noStore.success);
        assertTrue(noStore.failure != null);
    }

    @Test
    public void roleButtonHandsTheBuiltMapToTheAdapter() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HashMap<?, ?>[] got = new HashMap<?, ?>[1];
        // The adapter is replaced with one that captures the map passed to submitRoleInfo.
        MultiSdkInterfaceImpl.getInstance().setMultiSdkInterface(new MultiSdkInterfaceNull() {
            @Override
            public void submitRoleInfo(HashMap roleInfo) {
                got[0] = roleInfo;
            }
        });
        // The role button needs an initialised SDK, so gameInit runs before the click.
        MultiSdkHandler.getInstance().gameInit(activity, "10001", "key", new Result());

        click(activity, R.id.subRoleBtn);
        assertEquals("888", got[0].get("roleId"));
        assertEquals("S1", got[0].get("zoneId"));
        // The built map must have exactly seven entries, not just the two checked above.
        assertEquals(7, got[0].size());
    }
}
