/*
 * Hides the wait dialog shared through SdkInit, reached via the phone login handler, and does
 * nothing when that dialog is null or already hidden.
 */
package com.meltavio.sdk.library.app;

/**
 * 关闭手机登录等待框的 Runnable
 */
class DismissPhoneWaitDialogTask implements Runnable {
    final PhoneLoginHandler handler;

    DismissPhoneWaitDialogTask(PhoneLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.sdkInit.waitDialog != null && handler.sdkInit.waitDialog.isShowing()) {
            handler.sdkInit.waitDialog.dismiss();
        }
    }
}
