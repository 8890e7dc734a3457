package com.meltavio.sdk.library.app;

/**
 * Closes the wait dialog if it is still up; safe to run more than once.
 */
class DismissWaitDialogRunnable2 implements Runnable {
    final WechatLoginHandler parent;



    DismissWaitDialogRunnable2(WechatLoginHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.sdkInit.waitDialog != null && parent.sdkInit.waitDialog.isShowing()) {
            parent.sdkInit.waitDialog.dismiss();
        }

    }
}
