package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.app.SdkResultCallBack;

/**
 * Runs off the UI thread: keeps the change-account popup up for 1.2 seconds so the user can tap
 * "change account", then lets PopupDismissTask close it and report the login.
 */
class PopCheckThread implements Runnable {
    final LoginSelectActivity activity;
    private final PopupWindow popup;
    private final Activity hostActivity;
    private final SdkResultCallBack callback;
    private final Bundle bundle;
    private final String userName;
    private final String password;
    private final String token;

    PopCheckThread(LoginSelectActivity activity, PopupWindow popup, Activity hostActivity, SdkResultCallBack callback,
                   Bundle bundle, String userName, String password, String token) {
        this.activity = activity;
        this.popup = popup;
        this.hostActivity = hostActivity;
        this.callback = callback;
        this.bundle = bundle;
        this.userName = userName;
        this.password = password;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            // This blocks only this worker thread, never the UI. An interrupt ends the wait early
            // and still goes on to the dismiss.
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // UI work must go through runOnUiThread. A null popup means nothing is dismissed and no
        // login is reported from here.
        if (popup != null) {
            hostActivity.runOnUiThread(new PopupDismissTask(this, popup, hostActivity, callback, bundle, userName, password, token));
        }
    }
}
