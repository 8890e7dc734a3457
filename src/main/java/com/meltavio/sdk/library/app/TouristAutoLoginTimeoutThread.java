/*
 * Waits 10 seconds off the UI thread, then posts the tourist auto-login timeout failure task to
 * the activity, which checks the wait dialog to see whether a result already arrived.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;

/**
 * 游客自动登录超时监控线程
 */
class TouristAutoLoginTimeoutThread extends Thread {
    final SdkInit sdkInit;
    private final Activity activity;
    private final SdkResultCallBack callBack;
    private final Context context;

    TouristAutoLoginTimeoutThread(SdkInit sdkInit, Activity activity, SdkResultCallBack callBack, Context context) {
        this.sdkInit = sdkInit;
        this.activity = activity;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(10000L);
        } catch (InterruptedException e) {
            // An interrupt only shortens the wait; the failure task is posted regardless.
            e.printStackTrace();
        }
        activity.runOnUiThread(new AutoLoginTimeoutFailureTask(this, callBack, context));
    }
}
