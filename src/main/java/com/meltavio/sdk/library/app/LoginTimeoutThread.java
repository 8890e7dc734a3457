/*
 * Thread that waits 10 seconds, then posts WechatLoginFailureRunnable to the activity's UI thread;
 * that runnable acts only if SdkInit's wait dialog is still showing at that moment.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;

class LoginTimeoutThread extends Thread {
    final SdkInit sdkInit;
    private final Activity activity;
    private final SdkResultCallBack callback;
    private final Context context;



    LoginTimeoutThread(SdkInit sdkInit, Activity activity, SdkResultCallBack callback, Context context) {
        this.sdkInit = sdkInit;
        this.activity = activity;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        try { //超时后，提示用户登录
            // An interrupt ends the wait early, and the failure step is still posted.
            sleep(10000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        activity.runOnUiThread(new WechatLoginFailureRunnable(this, callback, context));
    }
}
