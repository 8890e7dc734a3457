package com.meltavio.sdk.library.app;

/**
 * Runnable dismissing the wait dialog of SdkInit if showing.
 */
class DismissWaitDialogRunnable implements Runnable {
    final AutoLoginHandler handler;

    DismissWaitDialogRunnable(AutoLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.sdkInit.waitDialog != null && handler.sdkInit.waitDialog.isShowing()) {
            handler.sdkInit.waitDialog.dismiss();
        }
    }
}
