/*
 * Drives the demo, second demo and test activities with Robolectric, clicks their buttons and
 * checks what each leaves behind: a log file, a screenshot, a permission request. It then calls
 * SdkHandler.gameLivePlayer on a MainActivity for push, for play and for an unknown type. Each
 * test builds its own activity, so no views are shared between tests. Buttons are found by id, or
 * by their shown text through button, which takes the first match.
 */
package com.meltavio.mutisdk.library.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.meltavio.mutisdk.library.test.TestActivity;
import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.app.LoginTestHost.Result;
import com.meltavio.sdk.library.d.ServerConfig;
import com.meltavio.standin.StandInServer;
import com.quavivex.fzxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The screens nothing in the program starts (issue 13), opened as Android opens them, and live play/push. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /** The first clickable view whose android:onClick handler runs when clicked: its text names it. */
    private static View button(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // With FIND_VIEWS_WITH_TEXT, findViewsWithText matches any view whose text contains the
        // given string, ignoring case, so a label that contains another label could match first;
        // get(0) throws an index error when nothing matches, which fails the test without an
        // assertion message.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void demoActivityWritesItsLogFile() throws Exception {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        demo.findViewById(R.id.id_layout_changeaccount_pop_tv).performClick();
        File log = new File(Environment.getExternalStorageDirectory(), "log.txt");
        assertTrue(log.isFile());
        // The whole file is read back and compared exactly, so any extra bytes, such as a trailing
        // newline, fail the check.
        assertEquals("helloworld", new String(Files.readAllBytes(log.toPath()), "UTF-8"));
        assertEquals("helloword", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void demo2ActivitySavesAScreenshot() {
        Demo2Activity demo = Robolectric.buildActivity(Demo2Activity.class).setup().get();
        // The three clicks run in this order: path, write, then screenshot; only the result of the
        // last is checked.
        button(demo, "文件路径").performClick();
        button(demo, "写入文件").performClick();
        button(demo, "截屏").performClick();
        // Only files named screenshot_*.png in the app's internal files directory are counted, so
        // a count of exactly one means a single shot was written there.
        File[] shots = demo.getFilesDir().listFiles((dir, name) -> name.startsWith("screenshot_") && name.endsWith(".png"));
        assertEquals(1, shots.length);
        assertTrue(shots[0].length() > 0);
    }

    @Test
    public void testActivityAsksForTheSdkPermissions() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // one button, the one it binds
        assertEquals(1, ((android.view.ViewGroup) test.findViewById(R.id.othertest).getParent()).getChildCount());
        test.findViewById(R.id.othertest).performClick();
        // getLastRequestedPermission holds the most recent requestPermissions call; containsAll
        // lets the activity ask for more than these two, as long as both are in that one request.
        assertTrue(Arrays.asList(shadowOf(test).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
    }

    @Test
    public void livePushAndPlayShowTheirViewAndAnswer() {
        // StandInServer.start returns the base URL that ServerConfig keeps for the SDK's requests;
        // it is set before MainActivity is built.
        ServerConfig.setBaseUrl(StandInServer.start());
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();

        Result push = new Result();
        // Type 1 is push: it shows video_view and answers with the room string it was given, under
        // liveRoomData.
        SdkHandler.getInstance().gameLivePlayer(game, 1, "rtmp://live.example/room1", push);
        assertTrue(game.findViewById(R.id.video_view).isShown());
        assertEquals("rtmp://live.example/room1", push.success.getString("liveRoomData"));

        Result play = new Result();
        // Type 2 is play: it shows video_view_test and answers with the type it was given.
        SdkHandler.getInstance().gameLivePlayer(game, 2, "room2", play);
        assertTrue(game.findViewById(R.id.video_view_test).isShown());
        assertEquals(2, play.success.getInt("type"));

        Result other = new Result();
        // Any other type, here 3, reaches neither callback, so both fields of the Result stay
        // null.
        SdkHandler.getInstance().gameLivePlayer(game, 3, "room3", other);
        assertNull(other.success);
        assertNull(other.failure);
    }
}
