/*
 * Robolectric tests of app start-up. The first test reads preferences the test never writes, so
 * the application's own start must have filled them. The second test checks that the launcher
 * activity starts the configured main activity and finishes itself.
 */
package com.quavivex.fzxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.meltavio.mutisdk.library.demo.SplashActivity;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationFillsSettingsFromConfigAsset() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, SdkPrefsUtils.getGameUseSdk(context));
        assertEquals("com.meltavio.mutisdk.library.demo.MainActivity", SdkPrefsUtils.getMainActName(context));
        assertEquals("10001", SdkPrefsUtils.getAppId(context));
    }

    @Test
    public void launcherStartsConfiguredActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The shadow hands back the first activity start it recorded, or null if SplashActivity
        // started nothing, in which case the next line throws NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.meltavio.mutisdk.library.demo.MainActivity", next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }
}
