package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Timeout guard for the SMS code request (mobileLogin/getCode): after 10 seconds, if the wait dialog is still up (no reply came),
 * it is closed and AcquirePhoneCodeBusyTip reports "系统繁忙" on the UI thread.
 */
class AcquirePhoneCodeThread extends WaitDialogTimeoutGuard {

    AcquirePhoneCodeThread(LoginSelectActivity activity) {
        super(activity);
    }

    /**
     * Each call returns a new tip bound to this guard.
     */
    @Override
    Runnable busyTip() {
        return new AcquirePhoneCodeBusyTip(this);
    }
}
