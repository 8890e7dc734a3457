/*
 * After a 10 second sleep on its own thread, closes the SdkInit wait dialog if it is still showing
 * and reports a "system busy" failure to the callback.
 */
package com.meltavio.sdk.library.app;

import com.meltavio.sdk.library.utils.DebugLog;

/**
 * waitDialog 超时监控线程
 */
class WaitDialogTimeoutThread extends Thread {
    final SdkInit sdkInit;
    private final SdkResultCallBack callBack;

    WaitDialogTimeoutThread(SdkInit sdkInit, SdkResultCallBack callBack) {
        this.sdkInit = sdkInit;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(10000L);
        } catch (InterruptedException e) {
            // An interrupt ends the sleep early and the dialog check runs at once.
            e.printStackTrace();
        }
        // A null or hidden dialog means a result already came in, so no failure is reported.
        if (sdkInit.waitDialog != null && sdkInit.waitDialog.isShowing()) {
            sdkInit.waitDialog.dismiss();
            if (callBack != null) {
                DebugLog.print("SdkInit", "系统繁忙，请稍后再试");
                callBack.onFailture(0, "系统繁忙，请稍后再试");
            }
        }
    }
}
