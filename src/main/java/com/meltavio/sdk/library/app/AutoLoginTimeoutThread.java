/*
 * Waits ten seconds off the UI thread and then posts AutoLoginTimeoutRunnable to the activity,
 * which decides whether auto-login has timed out.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;

/**
 * Background thread waiting 10 seconds before checking for an auto-login timeout.
 */
class AutoLoginTimeoutThread extends Thread {
    final SdkInit sdkInit;
    private final Activity activity;
    private final SdkResultCallBack callback;
    private final Context context;

    AutoLoginTimeoutThread(SdkInit sdkInit, Activity activity, SdkResultCallBack callback, Context context) {
        this.sdkInit = sdkInit;
        this.activity = activity;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        try {
            // 10000 ms; if the thread is interrupted, the wait ends early and the timeout check is
            // posted at once.
            sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new AutoLoginTimeoutRunnable(this, callback, context));
    }
}
