/*
 * Posted to the UI thread by the progress dialog timeout thread to tell the callback the request
 * failed with a "system busy" message; with a null callback it does nothing.
 */
package com.meltavio.sdk.library.app;

import com.meltavio.sdk.library.utils.DebugLog;

/**
 * 系统繁忙超时失败的 UI 任务
 */
class SystemBusyFailureTask implements Runnable {
    final ProgressDialogTimeoutThread thread;
    private final SdkResultCallBack callBack;

    SystemBusyFailureTask(ProgressDialogTimeoutThread thread, SdkResultCallBack callBack) {
        this.thread = thread;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        if (callBack != null) {
            DebugLog.print("SdkInit", "系统繁忙，请稍后再试");
            callBack.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
