/*
 * Handles the reply to a combined register-or-login request for a phone number. Every message
 * first closes the waiting dialog. A what of -1 reports a network error, and a what of 1 carries
 * the JSON reply. State 1 stores the user id and token, saves the password under the phone's
 * history key and moves that key to the front. It also tracks account creation or login and passes
 * the result bundle to the change-account popup before finishing. States 0 and 2 to 5 forward the
 * server message as a failure.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import org.json.JSONObject;

class RegisterLoginHandler extends Handler {
    final LoginSelectActivity activity;
    /**
     * The password sent with the request, saved against the phone's history key on success.
     */
    private final String password;

    RegisterLoginHandler(LoginSelectActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
            activity.waitDialog.dismiss();
        }
        if (msg.what == -1 && LoginSelectActivity.sdkResultCallBack != null) {
            DebugLog.print(activity.TAG, "网络异常，请稍候再试");
            LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
        }
        try {
            if (msg.what == 1) {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                DebugLog.print("request", jsonObject.toString());
                int state = jsonObject.getInt("state");
                String statmsg = jsonObject.getString("msg");
                if (state == 1) {
                    // Cleared only for state 1, so failure states leave the flag unchanged.
                    activity.isHomeFinish = false;
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    String userId = jsonData.getString("userid");
                    String username = jsonData.getString("username");
                    String token = jsonData.getString("token");
                    String hasRegistered = jsonData.getString("hasRegistered");
                    SdkPrefsUtils.setUserId(activity, userId);
                    SdkPrefsUtils.setToken(activity, token);
                    // The history key is built from activity.phoneNum as read when the reply
                    // arrives, with the fixed suffix &0. For example, phone p becomes "p&0": any
                    // older copy is removed and the key is reinserted at index 0.
                    String accountStr = activity.phoneNum + "&0";
                    SdkPrefsUtils.putSecureString(activity, accountStr, this.password);
                    if (activity.hisUsernameLists.contains(accountStr)) {
                        activity.hisUsernameLists.remove(accountStr);
                    }
                    activity.hisUsernameLists.add(0, accountStr);
                    // A value of "0" tracks account creation before login, and "1" tracks login
                    // only. Other values skip tracking.
                    if (hasRegistered.equals("0")) {
                        DebugLog.print(activity.TAG, "这个手机号码没有注册过");
                        DCTrackingPoint.createAccount(userId);
                        DCTrackingPoint.login(userId);
                    } else if (hasRegistered.equals("1")) {
                        DebugLog.print(activity.TAG, "这个手机号码已经注册过");
                        DCTrackingPoint.login(userId);
                    }
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userId);
                        bundle.putString("appid", SdkPrefsUtils.getAppId(activity));
                        bundle.putString("token", token);
                        bundle.putString("username", username);
                        SdkPrefsUtils.setOtherLogin(activity, "F");
                        // The popup receives the username returned by the server rather than the
                        // phone, with empty password and mode fields.
                        activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_REGISTERANDLOGIN, username,
                                "", "", bundle, LoginSelectActivity.sdkResultCallBack);
                    }
                    // Reached for every fully parsed state 1 reply, with or without a callback.
                    activity.finish();
                } else if (state == 0) {
                    // States 0, 2, 3, 4 and 5 all pass the server message on unchanged. Any other
                    // state appears only in the debug log.
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        DebugLog.print(activity.TAG, statmsg);
                        LoginSelectActivity.sdkResultCallBack.onFailture(0, statmsg);
                    }
                } else if (state == 2) {
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        DebugLog.print(activity.TAG, statmsg);
                        LoginSelectActivity.sdkResultCallBack.onFailture(0, statmsg);
                    }
                } else if (state == 3) {
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        DebugLog.print(activity.TAG, statmsg);
                        LoginSelectActivity.sdkResultCallBack.onFailture(0, statmsg);
                    }
                } else if (state == 4) {
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        DebugLog.print(activity.TAG, statmsg);
                        LoginSelectActivity.sdkResultCallBack.onFailture(0, statmsg);
                    }
                } else if (state == 5) {
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        DebugLog.print(activity.TAG, statmsg);
                        LoginSelectActivity.sdkResultCallBack.onFailture(0, statmsg);
                    }
                }
            }
        } catch (Exception e) {
            // Parse or key errors, including a missing hasRegistered, become a generic
            // register-or-login failure. Prefs and history changes already made are kept.
            e.printStackTrace();
            if (LoginSelectActivity.sdkResultCallBack != null) {
                DebugLog.print(activity.TAG, "-----出现异常------");
                LoginSelectActivity.sdkResultCallBack.onFailture(0, "注册或登录失败，请重试。");
            }
        }
    }
}
