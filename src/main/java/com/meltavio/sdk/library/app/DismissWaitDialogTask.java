/*
 * Hides the SdkInit wait dialog for the quick login handler, and skips it when the dialog is null
 * or not showing.
 */
package com.meltavio.sdk.library.app;

/**
 * 关闭等待框的 Runnable
 */
class DismissWaitDialogTask implements Runnable {
    final QuickLoginHandler handler;

    DismissWaitDialogTask(QuickLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.sdkInit.waitDialog != null && handler.sdkInit.waitDialog.isShowing()) {
            handler.sdkInit.waitDialog.dismiss();
        }
    }
}
