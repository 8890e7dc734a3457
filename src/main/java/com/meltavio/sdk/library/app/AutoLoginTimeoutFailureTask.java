/*
 * Runs on the UI thread once the tourist auto-login timeout thread wakes, and treats a
 * still-showing SdkInit wait dialog as a login that never answered in time. In that case it closes
 * the dialog, clears the saved token, reports failure through the callback and reopens the login
 * selection screen with the same callback.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.Intent;

import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.utils.DebugLog;

/**
 * 游客自动登录超时失败的 UI 任务
 */
class AutoLoginTimeoutFailureTask implements Runnable {
    final TouristAutoLoginTimeoutThread thread;
    private final SdkResultCallBack callBack;
    private final Context context;

    AutoLoginTimeoutFailureTask(TouristAutoLoginTimeoutThread thread, SdkResultCallBack callBack, Context context) {
        this.thread = thread;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        // If a reply handler already hid the dialog, the login finished first and this task does
        // nothing at all.
        if (thread.sdkInit.waitDialog != null && thread.sdkInit.waitDialog.isShowing()) {
            thread.sdkInit.waitDialog.dismiss();
            if (callBack != null) {
                SdkPrefsUtils.setToken(context, "");
                DebugLog.print("SdkInit", "游客自动登录失败，回到登录页面");
                callBack.onFailture(0, "游客自动登录失败，回到登录页面");
                Intent intent = new Intent(context, LoginSelectActivity.class);
                // The callback is stored on the login selection screen before the intent starts
                // it.
                LoginSelectActivity.setSdkResultCallBack(callBack);
                context.startActivity(intent);
            }
        }
    }
}
