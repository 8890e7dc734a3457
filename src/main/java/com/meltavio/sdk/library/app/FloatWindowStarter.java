/*
 * Starts the floating window service from the static SdkInit context on every message, ignoring
 * what the message holds; the Handler is bound to the looper of the thread that creates it.
 */
package com.meltavio.sdk.library.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.widget.FloatWindowService;

/**
 * 启动悬浮窗服务的 Handler
 */
class FloatWindowStarter extends Handler {
    final SdkInit sdkInit;

    FloatWindowStarter(SdkInit sdkInit) {
        this.sdkInit = sdkInit;
    }

    @Override
    public void handleMessage(Message msg) {
        SdkInit.context.startService(new Intent(SdkInit.context, FloatWindowService.class));
    }
}
