/*
 * Processes the phone login reply on the handler's thread. Every message first closes the waiting
 * dialog. A what of -1 reports a network error, and a what of 1 holds the JSON reply whose state
 * picks the path. State 1 stores the user id and token, updates account history when the mode
 * allows, and tracks a new or returning account. It then hands a result bundle to the
 * change-account popup and finishes. States 0, 2 and 3 forward the server message as a failure.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import org.json.JSONObject;

/**
 * Handles the phone login reply. loginMode "1" saves the phone together with inputKey (the
 * password) into account history, and any other mode skips history.
 */
class PhoneLoginHandler extends Handler {
    final LoginSelectActivity activity;
    /**
     * The mode is compared with "1" through equals on this field, so a null mode throws inside the
     * try and is reported as a login failure.
     */
    private final String loginMode;
    private final String phone;
    private final String inputKey;

    PhoneLoginHandler(LoginSelectActivity activity, String loginMode, String phone, String inputKey) {
        this.activity = activity;
        this.loginMode = loginMode;
        this.phone = phone;
        this.inputKey = inputKey;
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
                // Set for every what 1 message before parsing, so failure states and malformed
                // replies also clear the flag.
                activity.isHomeFinish = false;
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                DebugLog.print("request", jsonObject.toString());
                int state = jsonObject.getInt("state");
                String statmsg = jsonObject.getString("msg");
                if (state == 1) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    String userId = jsonData.getString("userid");
                    String username = jsonData.getString("username");
                    String token = jsonData.getString("token");
                    String hasRegistered = jsonData.getString("hasRegistered");
                    SdkPrefsUtils.setUserId(activity, userId);
                    SdkPrefsUtils.setToken(activity, token);
                    // The phone entry always uses the suffix &0. For phone p, the password is
                    // saved under "p&0" first, then any earlier "p&0" is removed and the key is
                    // inserted at index 0, so it appears once and first.
                    if (this.loginMode.equals("1")) {
                        String accountStr = this.phone + "&0";
                        SdkPrefsUtils.putSecureString(activity, accountStr, this.inputKey);
                        if (activity.hisUsernameLists.contains(accountStr)) {
                            activity.hisUsernameLists.remove(accountStr);
                        }
                        activity.hisUsernameLists.add(0, accountStr);
                    }
                    // A value of "0" records account creation and then login, and "1" records only
                    // login. Any other value records neither, but the login still completes.
                    if (hasRegistered.equals("0")) {
                        DebugLog.print(activity.TAG, "这个手机号码没有注册过");
                        DCTrackingPoint.createAccount(userId);
                        DCTrackingPoint.login(userId);
                    } else if (hasRegistered.equals("1")) {
                        DebugLog.print(activity.TAG, "这个手机号码已经注册过");
                        DCTrackingPoint.login(userId);
                    }
                    // Without a callback, nothing is reported, yet the activity still finishes
                    // afterwards.
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userId);
                        bundle.putString("appid", SdkPrefsUtils.getAppId(activity));
                        bundle.putString("token", token);
                        bundle.putString("username", username);
                        SdkPrefsUtils.setOtherLogin(activity, "F");
                        // Unlike registration, the phone, inputKey and loginMode are passed along with
                        // the bundle.
                        activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_PHONELOGINBYPSWORCODE, this.phone, this.inputKey, this.loginMode, bundle, LoginSelectActivity.sdkResultCallBack);
                    }
                    activity.finish();
                } else if (state == 0) {
                    // States 0, 2 and 3 are handled identically. Any other state leaves no trace
                    // beyond the debug log of the reply.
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
                }
            }
        } catch (Exception e) {
            // Because the try encloses the what check, any exception from parsing, prefs or
            // tracking ends here as a generic login failure.
            e.printStackTrace();
            if (LoginSelectActivity.sdkResultCallBack != null) {
                DebugLog.print(activity.TAG, "-----出现异常------");
                LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
            }
        }
    }
}
