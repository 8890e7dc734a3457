package com.meltavio.sdk.library.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.TextView;

import com.meltavio.sdk.library.d.ServerConfig;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.standin.StandInServer;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Test support for the login tests: a game activity with the SDK initialised against the stand-in
 * server, the callback the game passes, bounded waits and a look-up of views on any window (popups).
 */
public class LoginTestHost {

    /** The game's login callback: what the game gets. */
    public static class Result implements SdkResultCallBack {
        /**
         * These fields are volatile because waitFor reads them on the test thread while the
         * callbacks may be set from another thread.
         */
        public volatile Bundle success;
        public volatile String failure;

        @Override
        public void onSuccess(Bundle bundle) {
            success = bundle;
        }

        @Override
        public void onFailture(int code, String msg) {
            failure = msg;
        }
    }

    /** Points the SDK at the stand-in server and starts a game activity with gameInit done. */
    public static Activity startGame() {
        ServerConfig.setBaseUrl(StandInServer.start());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // the config's hmappid, which the multi-SDK layer passes to gameInit
        SdkHandler.getInstance().gameInit(game, "10001", "key", new Result());
        // Idling runs the work that gameInit posted before a test goes on.
        idle();
        return game;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (at most about 15 s). */
    public static boolean waitFor(BooleanSupplier condition) {
        // The loop runs at most 300 rounds of 50 ms, about 15 s. The sleep gives background
        // threads, such as network calls, time between idles.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle and check counts a condition that came true during the final sleep. The
        // method returns false instead of failing, so callers assert.
        idle();
        return condition.getAsBoolean();
    }

    /** Waits for the next activity the given one starts (null if none within the wait). */
    public static Intent nextStarted(Activity from) {
        Intent[] got = new Intent[1];
        // got[0] is kept once found, because getNextStartedActivity removes the intent from the
        // queue and a later round would otherwise lose it.
        waitFor(() -> got[0] != null || (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        return got[0];
    }

    /** Waits for the next activity the app starts (null if none within the wait). */
    public static Intent nextStarted() {
        Intent[] got = new Intent[1];
        // The application's queue catches starts made from any context, not only from one
        // activity.
        waitFor(() -> got[0] != null
                || (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return got[0];
    }

    /** The first visible view with this id name on any window (activities, dialogs, popups), or null. */
    public static View findOnAnyWindow(String idName) {
        // The id is resolved by name at run time against the package of the activity SdkInit
        // holds.
        int id = SdkPrefsUtils.getResourceId(idName, "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = root.findViewById(id);
            // isShown skips a hidden view with the same id on an earlier window.
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** Text of the change-account popup's name, or null when no popup shows. */
    public static String popupName() {
        View v = findOnAnyWindow("id_layout_changeaccount_pop_tv_username");
        return v == null ? null : ((TextView) v).getText().toString();
    }

    public static View view(Activity activity, String idName) {
        return activity.findViewById(SdkPrefsUtils.getResourceId(idName, "id", activity.getPackageName(), activity));
    }

    /**
     * Fails unless the view and what it holds lie whole inside its window, each text at least a line
     * high and each button a tap high (36dp), as a user sees them.
     */
    public static void assertWhole(View v) {
        Rect r = new Rect();
        // Views with no id (id not above 0) are named by toString in the message.
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
        boolean seen = v.getGlobalVisibleRect(r);
        // getGlobalVisibleRect is false when nothing shows. Equal sizes mean no clipping, so a 360
        // px wide view cut to 300 px fails.
        Assert.assertTrue(name + " is not whole in its window: " + r + " of " + v.getWidth() + "x" + v.getHeight(),
                seen && r.width() == v.getWidth() && r.height() == v.getHeight());
        if (v instanceof TextView) {
            Assert.assertTrue(name + " is lower than its text", v.getHeight() >= ((TextView) v).getLineHeight());
        }
        if (v instanceof Button) {
            // 36dp at this density. At mdpi the density is 1, so 36 px.
            Assert.assertTrue(name + " is lower than a tap", v.getHeight() >= 36 * v.getResources().getDisplayMetrics().density);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            // GONE children take no space and are skipped. INVISIBLE ones are still checked.
            if (((ViewGroup) v).getChildAt(i).getVisibility() != View.GONE) {
                assertWhole(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
