/*
 * Opens the login selection screen from the static SdkInit context after a 200 ms sleep, which
 * blocks whichever thread runs it for that time.
 */
package com.meltavio.sdk.library.app;

import android.content.Intent;

import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;

/**
 * 延迟打开登录选择页面的 Runnable
 */
class DelayedLoginSelectLauncher implements Runnable {
    final SdkInit sdkInit;

    DelayedLoginSelectLauncher(SdkInit sdkInit) {
        this.sdkInit = sdkInit;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200L);
            Intent intent = new Intent(SdkInit.context, LoginSelectActivity.class);
            SdkInit.context.startActivity(intent);
        } catch (InterruptedException e) {
            // An interrupt cuts the sleep short and jumps here, so the screen is not opened; the
            // exception is only printed.
            e.printStackTrace();
        }
    }
}
