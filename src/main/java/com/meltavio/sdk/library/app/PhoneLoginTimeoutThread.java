/*
 * Waits 10 seconds on its own thread, then posts the phone login timeout failure task to the
 * activity's UI thread, where the wait dialog's visibility decides whether the login is still
 * pending.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;

/**
 * 手机号码自动登录超时监控线程
 */
class PhoneLoginTimeoutThread extends Thread {
    final SdkInit sdkInit;
    private final Activity activity;
    private final SdkResultCallBack callBack;
    private final Context context;

    PhoneLoginTimeoutThread(SdkInit sdkInit, Activity activity, SdkResultCallBack callBack, Context context) {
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
            // An interrupt only ends the wait early; the failure task is still posted straight
            // away.
            e.printStackTrace();
        }
        activity.runOnUiThread(new PhoneLoginTimeoutFailureTask(this, callBack, context));
    }
}
