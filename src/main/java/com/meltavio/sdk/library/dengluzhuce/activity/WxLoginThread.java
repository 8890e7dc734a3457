package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Timeout guard for the WeChat re-login with the stored refresh token (/api/wxlogin): after 10 seconds, if the wait dialog is still up (no reply came),
 * it is closed and WxLoginBusyTip reports "系统繁忙" on the UI thread.
 */
class WxLoginThread extends WaitDialogTimeoutGuard {

    WxLoginThread(LoginSelectActivity activity) {
        super(activity);
    }

    /**
     * Called only on timeout; the tip reports the busy failure for the WeChat re-login.
     */
    @Override
    Runnable busyTip() {
        return new WxLoginBusyTip(this);
    }
}
