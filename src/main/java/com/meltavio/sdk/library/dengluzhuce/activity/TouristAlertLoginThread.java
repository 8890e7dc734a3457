package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Timeout guard for the tourist login after the alert (touristLogin): after 10 seconds, if the wait dialog is still up (no reply came),
 * it is closed and TouristAlertLoginBusyTip reports "系统繁忙" on the UI thread.
 */
class TouristAlertLoginThread extends WaitDialogTimeoutGuard {

    TouristAlertLoginThread(LoginSelectActivity activity) {
        super(activity);
    }

    /**
     * Called only on timeout; the returned tip reports the busy failure for tourist login after
     * the alert.
     */
    @Override
    Runnable busyTip() {
        return new TouristAlertLoginBusyTip(this);
    }
}
