/*
 * Covers push registration, SplashActivity's handling of a push click, the tracking events for
 * login and lifecycle, and CrashHandler's file log, upload and hand-on. The tests read results
 * from side effects: ShadowLog lines by tag, the event list of DCTrackingAgent, the crash log file
 * and the logs StandInServer received. The server URL is set once per class, and its state is
 * reset before each test.
 */
package com.meltavio.sdk.library.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.meltavio.sdk.library.app.LoginTestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.mutisdk.library.demo.MainActivity;
import com.meltavio.mutisdk.library.demo.SplashActivity;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.crash.CrashHandler;
import com.meltavio.sdk.library.d.ServerConfig;
import com.meltavio.sdk.library.log.LogDirUtil;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTrackingCrashLogTest {

    private Application app;

    @BeforeClass
    public static void server() {
        ServerConfig.setBaseUrl(StandInServer.start());
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * True when any line logged under the tag contains the text; lines with a null message are
     * skipped.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }


    @Test
    public void pushRegistersOnlyWithUmengKey() {
        // With no Umeng meta-data the push worker logs no register line.
        PushMaster.getInstance().init(app);
        assertFalse(logged("PushWorker", "register"));

        Bundle meta = new Bundle();
        meta.putString("UMENG_APPKEY", "5f0000000000000000000001");
        meta.putString("UMENG_MESSAGE_SECRET", "secret");
        // The app key and secret are written into the package info Robolectric keeps, so the
        // second init finds them and registers.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        PushMaster.getInstance().init(app);
        assertTrue(logged("PushWorker", "register"));
    }

    @Test
    public void pushClickLogsBodyAndOpensGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The click payload arrives as JSON in the "body" extra; its msg text must show up in the
        // SplashActivity log.
        splash.onMessage(new Intent().putExtra("body", "{\"msg\":\"hello\"}"));
        assertTrue(logged("SplashActivity", "hello"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginAndPauseResumeReachTracking() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        final List<Bundle> result = new ArrayList<Bundle>();
        SdkHandler.getInstance().gameLogin(c.get(), 13, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                result.add(bundle);
            }

            @Override
            public void onFailture(int code, String msg) {
            }
        });
        // The login answers asynchronously; the user id in its bundle is what the login event must
        // carry.
        waitFor(() -> !result.isEmpty());
        String userid = result.get(0).getString("userid");
        // One pause and one resume of MainActivity must each add an event named after the
        // activity.
        c.pause().resume();
        List<String> events = DCTrackingAgent.events();
        assertTrue(events.toString(), events.contains("login " + userid));
        assertTrue(events.contains("pause MainActivity"));
        assertTrue(events.contains("resume MainActivity"));
    }

    @Test
    public void crashReportReachesFileAndServerOnlyWithLogSwitch() throws Exception {
        // The file is deleted first, so its existence later proves this test wrote it; with the
        // log switch off, the first crash writes nothing.
        File logFile = new File(LogDirUtil.getLogDir(app), "hmlog.txt");
        logFile.delete();
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("first crash"));
        assertFalse(logFile.exists());

        // logSwitch 1 in the start answer that MainActivity fetches turns uploads on; waiting for
        // the stored flag to reach 1 makes the switch active before the second crash.
        StandInServer.ingameLogSwitch = 1;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> SdkPrefsUtils.getDoOpenLogUpload(app) == 1);
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("second crash"));
        assertTrue(new String(Files.readAllBytes(logFile.toPath()), "UTF-8").contains("second crash"));
        // The upload is asynchronous, so the server's received logs are awaited before the first
        // one is checked.
        waitFor(() -> !StandInServer.uploadedLogs().isEmpty());
        assertTrue(StandInServer.uploadedLogs().get(0).contains("second crash"));
    }

    @Test
    public void crashIsHandedOnToThePreviousHandler() {
        final List<Throwable> handedOn = new ArrayList<Throwable>();
        // The test's own handler becomes the default before init, so it is the handler in place
        // when CrashHandler is set up.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        CrashHandler.getInstance().init(app);
        IllegalStateException crash = new IllegalStateException("crash");
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
        // Exactly that throwable, once and nothing else, must reach the earlier handler.
        assertEquals(Collections.singletonList(crash), handedOn);
    }
}
