package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Timeout guard for phone login (mobileLogin/login): after 10 seconds, if the wait dialog is still up (no reply came),
 * it is closed and PhoneLoginBusyTip reports "系统繁忙" on the UI thread.
 */
class PhoneLoginThread extends WaitDialogTimeoutGuard {

    PhoneLoginThread(LoginSelectActivity activity) {
        super(activity);
    }

    /**
     * Called only on timeout; this tip reports the fixed busy failure for phone login.
     */
    @Override
    Runnable busyTip() {
        return new PhoneLoginBusyTip(this);
    }
}
