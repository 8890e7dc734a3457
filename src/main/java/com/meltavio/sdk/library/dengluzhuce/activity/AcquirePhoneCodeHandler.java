/*
 * Turns the verification-code request result into callback failures on the handler's thread. Every
 * message first closes the waiting dialog. A what of -1 reports a network error, and a what of 1
 * parses the string form of msg.obj as JSON and acts on its state field. Any other what value only
 * closes the dialog.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.utils.DebugLog;

import org.json.JSONObject;

class AcquirePhoneCodeHandler extends Handler {
    final LoginSelectActivity activity;

    AcquirePhoneCodeHandler(LoginSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This runs before any branch, so the dialog is closed whatever the outcome.
        if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
            activity.waitDialog.dismiss();
        }
        if (msg.what == -1 && LoginSelectActivity.sdkResultCallBack != null) {
            DebugLog.print(activity.TAG, "网络异常，请稍候再试");
            LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
        }
        if (msg.what == 1) {
            try {
                JSONObject result = new JSONObject(msg.obj.toString());
                DebugLog.print("request", result.toString());
                int state = result.getInt("state");
                String statmsg = result.getString("msg");
                // State 1 is only logged, and no callback fires. States 0 and 2 pass the server
                // message on as a failure, and any other state is ignored.
                if (state == 1) {
                    DebugLog.print(activity.TAG, statmsg);
                } else if (state == 0) {
                    DebugLog.print(activity.TAG, statmsg);
                    LoginSelectActivity.sdkResultCallBack.onFailture(0, statmsg);
                } else if (state == 2) {
                    DebugLog.print(activity.TAG, statmsg);
                    LoginSelectActivity.sdkResultCallBack.onFailture(0, statmsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (LoginSelectActivity.sdkResultCallBack != null) {
                    DebugLog.print(activity.TAG, "-----出现异常------");
                    LoginSelectActivity.sdkResultCallBack.onFailture(0, "发送验证码出现错误，请稍后重试");
                }
            }
        }
    }
}
