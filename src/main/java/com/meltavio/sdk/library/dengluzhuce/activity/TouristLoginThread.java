package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Timeout guard for the tourist login (touristLogin): after 10 seconds, if the wait dialog is still up (no reply came),
 * it is closed and TouristLoginBusyTip reports "系统繁忙" on the UI thread.
 */
class TouristLoginThread extends WaitDialogTimeoutGuard {

    TouristLoginThread(LoginSelectActivity activity) {
        super(activity);
    }

    /**
     * Called only on timeout; the tip reports the busy failure for tourist login.
     */
    @Override
    Runnable busyTip() {
        return new TouristLoginBusyTip(this);
    }
}
