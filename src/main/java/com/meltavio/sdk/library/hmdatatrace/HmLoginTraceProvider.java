package com.meltavio.sdk.library.hmdatatrace;

import android.app.Activity;

import com.meltavio.sdk.library.utils.DebugLog;

/**
 * Hands out the login tracking hook; never null. No tracking service is set up, so the hook logs.
 */
public class HmLoginTraceProvider {

    /**
     * One shared hook for the process; it only logs the activity passed in.
     */
    private static final IHmLoginTrace loginTrace = new IHmLoginTrace() {
        @Override
        public void onBefore(Activity activity) {
            DebugLog.print("HmLoginTrace", "onBefore " + activity);
        }
    };

    public static IHmLoginTrace getLoginTrace() {
        return loginTrace;
    }
}
