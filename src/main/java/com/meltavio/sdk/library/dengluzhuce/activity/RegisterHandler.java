/*
 * Handles the reply to a registration with a user-chosen name for RegisterActivity and, on
 * success, logs the new account straight in. Like the other register handlers, it first re-enables
 * the page controls and closes the wait dialog, then reports through the static
 * RegisterActivity.sdkResultCallBack. On state 1 it records both account creation and login with
 * DCTrackingPoint. It saves the user id, the token, the password returned in data and the given
 * name through SdkPrefsUtils, adds the name to the history and finishes the activity. It then
 * hands the callback a Bundle of userid, appid, token and username.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import org.json.JSONObject;

class RegisterHandler extends Handler {
    final RegisterActivity activity;
    private final String userName;

    RegisterHandler(final RegisterActivity activity,  String userName) {
        this.activity = activity;
      this.userName = userName;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.id_register_tiaokuan.setEnabled(true);
        activity.id_register_quickReg.setEnabled(true);
        activity.id_register_toLgin.setEnabled(true);
        activity.register_iv_help.setEnabled(true);
        activity.mBtnRegister.setEnabled(true);
        activity.waitDialog.dismiss();
        if (msg.what == -1) {
            if (RegisterActivity.sdkResultCallBack != null) {
                RegisterActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
            }
        }
        if (msg.what == 1) {

            try {
                JSONObject json = new JSONObject(msg.obj.toString());

                DebugLog.print("request",json.toString());
                int state = json.getInt("state");
                // A state other than 0 or 1, such as 2, matches neither branch and reports nothing
                // to the callback, though the page is already re-enabled.
                if (state == 1) {
                    JSONObject jo = json.getJSONObject("data");
                    SdkPrefsUtils.setUserId(activity, jo.getString("userid"));
                    DCTrackingPoint.createAccount(jo.getString("userid"));
                    DCTrackingPoint.login(jo.getString("userid"));
                    SdkPrefsUtils.setToken(activity, jo.getString("token"));
                    SdkPrefsUtils.setStoredSecretDouble(activity, jo.getString("password"));
                    SdkPrefsUtils.setUsername(activity, userName);
                    activity.historyUserName.add(userName);
                    activity.finish();
                    if (RegisterActivity.sdkResultCallBack != null) {
                        Bundle userMsg = new Bundle();
                        userMsg.putString("userid", jo.getString("userid"));
                        // parseInt throws on a non-numeric app id. The catch then reports a
                        // registration failure even though the credentials above were already
                        // saved and the activity finished.
                        userMsg.putInt("appid", Integer.parseInt(SdkPrefsUtils.getAppId(activity)));
                        userMsg.putString("token", jo.getString("token"));
                        userMsg.putString("username", userName);
                        RegisterActivity.sdkResultCallBack.onSuccess(userMsg);
                    }
                } else if (state == 0) {
                    if (RegisterActivity.sdkResultCallBack != null) {
                        RegisterActivity.sdkResultCallBack.onFailture(0, json.getString("msg"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (RegisterActivity.sdkResultCallBack != null) {
                    RegisterActivity.sdkResultCallBack.onFailture(0, "注册失败，请重试。");
                }
            }

        }
    }
}
