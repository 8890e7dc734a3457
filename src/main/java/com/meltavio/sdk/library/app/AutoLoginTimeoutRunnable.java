/*
 * Timeout fallback for auto-login, run on the UI thread. It acts only while SdkInit's wait dialog
 * is still showing, which it takes to mean that no reply has dismissed it. In that case it closes
 * the dialog, clears the stored token, reports failure and opens LoginSelectActivity with the
 * callback. If the dialog is null or already hidden, it does nothing.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.Intent;

import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

/**
 * UI-thread Runnable closing the wait dialog and falling back to
 * the login screen when auto-login has not finished in time
 */
class AutoLoginTimeoutRunnable implements Runnable {
    final AutoLoginTimeoutThread timeoutThread;
    private final SdkResultCallBack callback;
    private final Context context;

    AutoLoginTimeoutRunnable(AutoLoginTimeoutThread timeoutThread, SdkResultCallBack callback, Context context) {
        this.timeoutThread = timeoutThread;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        // Only dialog visibility is checked here; isAutoLoginFinish is not read.
        if (timeoutThread.sdkInit.waitDialog != null && timeoutThread.sdkInit.waitDialog.isShowing()) {
            timeoutThread.sdkInit.waitDialog.dismiss();
            if (callback != null) {
                SdkPrefsUtils.setToken(context, "");
                DebugLog.print("SdkInit", "账户自动登录失败，回到登录页面");
                callback.onFailture(0, "账号自动登录失败，回到登录页面");
                Intent to_login_intent = new Intent(context, LoginSelectActivity.class);
                LoginSelectActivity.setSdkResultCallBack(callback);
                context.startActivity(to_login_intent);
            }
        }
    }
}
