/*
 * Opens the registration screen from the static SdkInit context after a 200 ms sleep, which blocks
 * the thread that runs it.
 */
package com.meltavio.sdk.library.app;

import android.content.Intent;

import com.meltavio.sdk.library.dengluzhuce.activity.RegisterActivity;

/**
 * 延迟打开注册页面的 Runnable
 */
class DelayedRegisterLauncher implements Runnable {
    final SdkInit sdkInit;

    DelayedRegisterLauncher(SdkInit sdkInit) {
        this.sdkInit = sdkInit;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200L);
            SdkInit.context.startActivity(new Intent(SdkInit.context, RegisterActivity.class));
        } catch (InterruptedException e) {
            // If the sleep is interrupted, the registration screen is not opened and the exception
            // is only printed.
            e.printStackTrace();
        }
    }
}
