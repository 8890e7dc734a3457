/*
 * Runs on a background thread started after a successful login, waits 100 ms, then posts a
 * LoginPopupTask carrying the username and result bundle onto the entry activity's UI thread.
 */
package com.meltavio.sdk.wxapi;

import android.os.Bundle;

class LoginDelayTask implements Runnable {

    final LoginHandler handler;
    private final String username;
    private final Bundle bundle;

    LoginDelayTask(LoginHandler handler, String username, Bundle bundle){
        this.handler = handler;
        this.username = username;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler.activity.runOnUiThread(new LoginPopupTask(this, username, bundle));
    }
}
