/*
 * Runs on the UI thread after the phone login timeout thread's wait, and treats a still-visible
 * SdkInit wait dialog as a login that never answered. It closes the dialog, clears the saved
 * token, reports failure and reopens the login selection screen with the same callback.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.Intent;

import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.utils.DebugLog;

/**
 * 手机号码自动登录超时失败的 UI 任务
 */
class PhoneLoginTimeoutFailureTask implements Runnable {
    final PhoneLoginTimeoutThread thread;
    private final SdkResultCallBack callBack;
    private final Context context;

    PhoneLoginTimeoutFailureTask(PhoneLoginTimeoutThread thread, SdkResultCallBack callBack, Context context) {
        this.thread = thread;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        // When the reply handler has already hidden the dialog, the timeout is stale and nothing
        // happens, so a finished login is left as it is.
        if (thread.sdkInit.waitDialog != null && thread.sdkInit.waitDialog.isShowing()) {
            thread.sdkInit.waitDialog.dismiss();
            if (callBack != null) {
                SdkPrefsUtils.setToken(context, "");
                DebugLog.print("SdkInit", "手机号码自动登录失败，回到登录页面");
                callBack.onFailture(0, "手机号码自动登录失败，回到登录页面");
                Intent intent = new Intent(context, LoginSelectActivity.class);
                LoginSelectActivity.setSdkResultCallBack(callBack);
                context.startActivity(intent);
            }
        }
    }
}
