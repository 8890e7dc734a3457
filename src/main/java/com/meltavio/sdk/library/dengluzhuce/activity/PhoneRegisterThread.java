package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Timeout guard for phone register and login (mobileLogin/mobileReg): after 10 seconds, if the wait dialog is still up (no reply came),
 * it is closed and PhoneRegisterBusyTip reports "系统繁忙" on the UI thread.
 */
class PhoneRegisterThread extends WaitDialogTimeoutGuard {

    PhoneRegisterThread(LoginSelectActivity activity) {
        super(activity);
    }

    /**
     * Called only on timeout; the returned tip reports the busy failure for phone registration.
     */
    @Override
    Runnable busyTip() {
        return new PhoneRegisterBusyTip(this);
    }
}
