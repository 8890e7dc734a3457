/*
 * Timeout step run on the UI thread by LoginTimeoutThread. If SdkInit's wait dialog is still
 * showing, it closes it and, when a callback is present, clears the token, reports failure with
 * code 0, registers the callback with LoginSelectActivity and opens that activity.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.Intent;

import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

class WechatLoginFailureRunnable implements Runnable {
    final LoginTimeoutThread parent;
    private final SdkResultCallBack callback;
    private final Context context;


    WechatLoginFailureRunnable(LoginTimeoutThread parent, SdkResultCallBack callback, Context context) {
        this.parent = parent;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        // If the dialog is already null or closed, for example after WechatLoginHandler posted
        // DismissWechatWaitDialogRunnable, the timeout does nothing.
        if (parent.sdkInit.waitDialog != null && parent.sdkInit.waitDialog.isShowing()) {
            parent.sdkInit.waitDialog.dismiss();
            if (callback != null) {
                SdkPrefsUtils.setToken(context, "");
                DebugLog.print("SdkInit", "微信自动登录失败，回到登录页面");
                callback.onFailture(0, "微信自动登录失败，回到登录页面");

                Intent intent = new Intent(context, LoginSelectActivity.class);
                // Registered before startActivity, so the callback is already in place when
                // LoginSelectActivity starts.
                LoginSelectActivity.setSdkResultCallBack(callback);
                context.startActivity(intent);

            }

        }
    }
}
