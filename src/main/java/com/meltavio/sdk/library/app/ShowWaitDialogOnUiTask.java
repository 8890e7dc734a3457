/*
 * Shows the SdkInit wait dialog when it exists and is hidden; it is meant to run on the UI thread,
 * where dialogs are shown.
 */
package com.meltavio.sdk.library.app;

/**
 * 在 UI 线程显示等待框的 Runnable
 */
class ShowWaitDialogOnUiTask implements Runnable {
    final SdkInit sdkInit;

    ShowWaitDialogOnUiTask(SdkInit sdkInit) {
        this.sdkInit = sdkInit;
    }

    @Override
    public void run() {
        if (sdkInit.waitDialog != null && !sdkInit.waitDialog.isShowing()) {
            sdkInit.waitDialog.show();
        }
    }
}
