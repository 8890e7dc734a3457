/*
 * One test walks the chain of started activities. On each hop it prints the current screen through
 * print and the recursive texts, takes the intent the current activity started, and builds that
 * class by name with the intent. It then idles the main looper for about three seconds. The walk
 * stops when nothing was started or after five hops, and the final decor view is drawn into an
 * ARGB bitmap compressed to PNG.
 */
package com.quavivex.fzxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavio.sdk.library.d.ServerConfig;
import com.meltavio.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start on this host (README): the stand-in server, the Application from the
 * manifest, the launcher activity and each activity it starts; prints each screen's texts and
 * saves a PNG of the last one. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The base URL is set before any activity is built, so the activities' requests go to the
        // local server that start() returned.
        ServerConfig.setBaseUrl(StandInServer.start());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.quavivex.fzxy", "com.meltavio.mutisdk.library.demo.SplashActivity");
        // The class is loaded by the name in the launch intent, as Android resolves the launcher
        // component, and setup() takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // At most five hops, so an app that keeps starting activities cannot keep the test running
        // forever.
        for (int i = 0; i < 5; i++) {
            print(activity);
            // Starts recorded by the shadow are taken one at a time, so only the first start of
            // each activity is followed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            System.out.println("START -> " + next.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            activity = c.get();
            // Thirty rounds of idle plus 100 ms sleep give work on other threads about three
            // seconds to post results to the main looper, which each idle() then runs.
            for (int t = 0; t < 30; t++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
        }
        View decor = activity.getWindow().getDecorView();
        // The decor view's size follows the screen set by the @Config qualifiers, and the native
        // graphics mode is what lets draw() fill the bitmap with real pixels.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target", "screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("SCREENSHOT " + out.getAbsolutePath());
    }

    private static void print(Activity activity) {
        System.out.println("SCREEN " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        texts(activity.getWindow().getDecorView());
    }

    private static void texts(View v) {
        // A view that is invisible or gone is skipped together with its whole subtree, so only
        // texts a user could see are printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so their labels print too; empty texts
        // are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  [" + ((TextView) v).getText() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
