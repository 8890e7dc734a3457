/*
 * Handles the reply to a registration request for RegisterActivity and, when the server accepts
 * it, logs the new account in. Each message first re-enables the page's controls and closes the
 * wait dialog. It then reports through the static RegisterActivity.sdkResultCallBack: what -1
 * means a network failure, and what 1 carries a JSON reply in obj. On state 1 the user id, token,
 * autoPassWord and autoUserName are saved through SdkPrefsUtils, the name joins the activity's
 * history, and the callback receives a Bundle. On state 0 the server's msg is passed on.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.utils.ToastUtils;

import org.json.JSONObject;

class LoginRegisterHandler extends Handler {
    final RegisterActivity activity;
    private final String userName;

    LoginRegisterHandler(final RegisterActivity activity,String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The controls are re-enabled and the dialog closed before any branch runs, so every
        // outcome, including an unknown what code, leaves the page usable again.
        activity.id_register_tiaokuan.setEnabled(true);
        activity.id_register_quickReg.setEnabled(true);
        activity.id_register_toLgin.setEnabled(true);
        activity.register_iv_help.setEnabled(true);
        activity.mBtnRegister.setEnabled(true);
        if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
            activity.waitDialog.dismiss();
        }
        if (msg.what == -1) {
            if (RegisterActivity.sdkResultCallBack != null) {
                RegisterActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
            }
        }
        if (msg.what == 1) {

            try {
                // A parse error, a missing key or a non-numeric app id anywhere below falls into
                // the catch and is reported as a login failure.
                JSONObject json = new JSONObject(msg.obj.toString());
                DebugLog.print("request", json.toString());
                int state = json.getInt("state");
                if (state == 1) {
                    JSONObject jo = json.getJSONObject("data");
                    SdkPrefsUtils.setUserId(activity, jo.getString("userid"));
                    DCTrackingPoint.login(jo.getString("userid"));
                    SdkPrefsUtils.setToken(activity, jo.getString("token"));
                    // The saved password and name come from the activity's auto fields, while the
                    // Bundle's username is the name passed to this handler, so the two come from
                    // different sources.
                    SdkPrefsUtils.setStoredSecretDouble(activity, activity.autoPassWord);
                    SdkPrefsUtils.setUsername(activity, activity.autoUserName);
                    activity.historyUserName.add(activity.autoUserName);
                    activity.finish();
                    ToastUtils.showToast(activity, "注册成功");
                    if (RegisterActivity.sdkResultCallBack != null) {
                        Bundle userMsg = new Bundle();
                        userMsg.putString("userid", jo.getString("userid"));
                        userMsg.putInt("appid", Integer.parseInt(SdkPrefsUtils.getAppId(activity)));
                        userMsg.putString("token", jo.getString("token"));
                        userMsg.putString("username", userName);
                        DebugLog.print("RegisterActivity","=-======handleMessage: "+userName);
                        RegisterActivity.sdkResultCallBack.onSuccess(userMsg);
                    }
                    activity.finish();
                } else if (state == 0) {
                    if (RegisterActivity.sdkResultCallBack != null) {
                        RegisterActivity.sdkResultCallBack.onFailture(0, json.getString("msg"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (RegisterActivity.sdkResultCallBack != null) {
                    RegisterActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
                }
            }

        }
    }
}
