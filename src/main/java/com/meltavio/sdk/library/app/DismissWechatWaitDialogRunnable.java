package com.meltavio.sdk.library.app;

/**
 * Closes SdkInit's wait dialog only if it exists and is showing; WechatLoginHandler posts it to
 * the UI thread before handling each result.
 */
class DismissWechatWaitDialogRunnable implements Runnable {
    final WechatLoginHandler parent;



    DismissWechatWaitDialogRunnable(WechatLoginHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.sdkInit.waitDialog != null && parent.sdkInit.waitDialog.isShowing()) {
            parent.sdkInit.waitDialog.dismiss();
        }

    }
}
