package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Timeout guard for the WeChat re-login with the stored refresh token (/api/wxlogin): after 10 seconds, if the wait dialog is still up (no reply came),
 * it is closed and ServerBusyWarnTask reports "系统繁忙" on the UI thread.
 */
class GuestRequestTask extends Thread {
    final LoginSelectActivity activity;

    GuestRequestTask(LoginSelectActivity activity) {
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
            activity.runOnUiThread(new ServerBusyWarnTask(this));
        }
    }
}
