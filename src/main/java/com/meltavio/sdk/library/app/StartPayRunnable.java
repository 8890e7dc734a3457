/*
 * Starts a prepared Intent when run, from whatever Context it was handed.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 打开支付页面的 Runnable
 */
class StartPayRunnable implements Runnable {
    final SdkInit sdkInit;
    private final Context context;
    private final Intent intent;

    StartPayRunnable(SdkInit sdkInit, Context context, Intent intent) {
        this.sdkInit = sdkInit;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Starting an activity from a non-Activity context such as an application context needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws an exception.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
