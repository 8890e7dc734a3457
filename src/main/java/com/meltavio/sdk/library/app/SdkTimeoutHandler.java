package com.meltavio.sdk.library.app;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of SdkInit reporting a "system busy" failure to the callback passed in the message.
 */
class SdkTimeoutHandler extends Handler {
    final SdkInit sdkInit;

    SdkTimeoutHandler(SdkInit sdkInit) {
        this.sdkInit = sdkInit;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // The caller must put the callback in msg.obj, or the cast or call fails.
            SdkResultCallBack resultCallBack = (SdkResultCallBack) msg.obj;
            resultCallBack.onFailture(0, "系统繁忙，请稍后再试");

        }
    }
}
