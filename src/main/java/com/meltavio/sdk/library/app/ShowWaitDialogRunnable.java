package com.meltavio.sdk.library.app;

/**
 * Runnable showing the wait dialog of SdkInit if not already shown.
 */
class ShowWaitDialogRunnable implements Runnable {
    final SdkInit sdkInit;

    ShowWaitDialogRunnable(SdkInit sdkInit) {
        this.sdkInit = sdkInit;
    }

    @Override
    public void run() {
        // The null and isShowing checks keep a second show from stacking the dialog.
        if (sdkInit.waitDialog != null && !sdkInit.waitDialog.isShowing()) {
            sdkInit.waitDialog.show();
        }
    }
}
