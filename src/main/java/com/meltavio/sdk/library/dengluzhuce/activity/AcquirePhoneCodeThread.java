package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Timeout guard for the SMS code request (mobileLogin/getCode): after 10 seconds, if the wait dialog is still up (no reply came),
 * it is closed and ServerBusyTipTask reports "系统繁忙" on the UI thread.
 */
class AcquirePhoneCodeThread extends Thread {
    final LoginSelectActivity activity;

    AcquirePhoneCodeThread(LoginSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            sleep(10000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
            activity.waitDialog.dismiss();
            activity.runOnUiThread(new ServerBusyTipTask(this));
        }
    }
}
