/*
 * AppInitCallback that only logs the activation outcome, to DebugLog and to FileLogger at level 0,
 * for both success and failure; it changes no SDK state.
 */
package com.meltavio.sdk.library.app;

import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.FileLogger;

class DoActiveCallbackLogger implements AppInitCallback {
    final SdkInit sdkInit;



    DoActiveCallbackLogger(SdkInit sdkInit) {
        this.sdkInit = sdkInit;
    }

    @Override
    public void onInitSuccess() {
        DebugLog.print("SdkInit", "onSuccess: ");
        FileLogger.getInstance().log("handmobisdk  doActive 激活成功", 0);
    }

    @Override
    public void onInitFailure() {
        DebugLog.print("SdkInit", "onFailure: ");
        FileLogger.getInstance().log("handmobisdk doActive  激活失败", 0);
    }
}
