/*
 * Shows the shared SdkInit wait dialog if it is set and not already visible, so posting it twice
 * shows the dialog only once.
 */
package com.meltavio.sdk.library.app;

/**
 * 显示 waitDialog 的 Runnable
 */
class ShowWaitDialogTask implements Runnable {
    final SdkInit sdkInit;

    ShowWaitDialogTask(SdkInit sdkInit) {
        this.sdkInit = sdkInit;
    }

    @Override
    public void run() {
        if (sdkInit.waitDialog != null && !sdkInit.waitDialog.isShowing()) {
            sdkInit.waitDialog.show();
        }
    }
}
