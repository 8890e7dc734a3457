package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Timeout guard for the history account re-login (/api/login): after 10 seconds, if the wait dialog is still up (no reply came),
 * it is closed and AccountLoginBusyTip reports "系统繁忙" on the UI thread.
 */
class AccountLoginThread extends WaitDialogTimeoutGuard {

    AccountLoginThread(LoginSelectActivity activity) {
        super(activity);
    }

    /**
     * Each call returns a new tip bound to this guard.
     */
    @Override
    Runnable busyTip() {
        return new AccountLoginBusyTip(this);
    }
}
