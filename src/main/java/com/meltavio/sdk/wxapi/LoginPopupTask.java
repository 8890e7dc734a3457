/*
 * Runs on the UI thread and hands the login result to the shared login-select screen, which shows
 * its change-account popup for this login type and reports through the shared callback.
 */
package com.meltavio.sdk.wxapi;

import android.os.Bundle;

class LoginPopupTask implements Runnable {

    final LoginDelayTask task;
    private final String username;
    private final Bundle bundle;

    LoginPopupTask(LoginDelayTask task, String username, Bundle bundle){
        this.task = task;
        this.username = username;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        WXEntryActivity.loginSelectActivity.showChangeAccountPopWhenManualLogin(WXEntryActivity.loginSelectActivity.LOGINTYPE_OTHERLOGINSDK_WX, username, "", "", bundle, WXEntryActivity.sdkResultCallBack);
    }
}
