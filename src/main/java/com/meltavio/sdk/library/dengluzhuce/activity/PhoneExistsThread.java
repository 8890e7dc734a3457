package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Timeout guard for the phone-exists check (mobileLogin/isExists): after 10 seconds, if the wait dialog is still up (no reply came),
 * it is closed and PhoneExistsBusyTip reports "系统繁忙" on the UI thread.
 */
class PhoneExistsThread extends WaitDialogTimeoutGuard {

    PhoneExistsThread(LoginSelectActivity activity) {
        super(activity);
    }

    /**
     * Made fresh on each timeout; WaitDialogTimeoutGuard posts it on the UI thread only when the
     * dialog still shows.
     */
    @Override
    Runnable busyTip() {
        return new PhoneExistsBusyTip(this);
    }
}
