/*
 * Turns the account-login reply into stored credentials, account history and a result for the
 * game. Every message first closes the waiting dialog. A what of -1 reports a network error, and a
 * what of 1 carries the JSON reply. On state 1, the user id and token are stored and the account
 * moves to the front of the history list with its password saved under the same key. The login is
 * then tracked, and the result bundle goes to the change-account popup before the activity
 * finishes.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import org.json.JSONObject;

class LoginByAccountHandler extends Handler {
    final LoginSelectActivity activity;
    /**
     * The account and password as typed, kept so the reply can be matched to a history entry.
     */
    private final String account;
    private final String password;

    LoginByAccountHandler(LoginSelectActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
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
        if (msg.what == 1) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                DebugLog.print("quick", jsonObject.toString());
                int state = jsonObject.getInt("state");
                String statmsg = jsonObject.getString("msg");
                if (state == 1) {
                    // Cleared only on success, so failure states leave the flag unchanged.
                    activity.isHomeFinish = false;
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    String userId = jsonData.getString("userid");
                    String token = jsonData.getString("token");
                    SdkPrefsUtils.setUserId(activity, userId);
                    SdkPrefsUtils.setToken(activity, token);
                    // History entries are the account plus a suffix from &0 to &3, tried in that
                    // order, and only the first match is moved to index 0. For example, with
                    // "abc&1" present and no "abc&0", "abc&1" becomes the first entry and the
                    // password is stored under "abc&1".
                    if (activity.hisUsernameLists.contains(this.account + "&0")) {
                        activity.hisUsernameLists.remove(this.account + "&0");
                        activity.hisUsernameLists.add(0, this.account + "&0");
                        SdkPrefsUtils.putSecureString(activity, this.account + "&0", this.password);
                    } else if (activity.hisUsernameLists.contains(this.account + "&1")) {
                        activity.hisUsernameLists.remove(this.account + "&1");
                        activity.hisUsernameLists.add(0, this.account + "&1");
                        SdkPrefsUtils.putSecureString(activity, this.account + "&1", this.password);
                    } else if (activity.hisUsernameLists.contains(this.account + "&2")) {
                        activity.hisUsernameLists.remove(this.account + "&2");
                        activity.hisUsernameLists.add(0, this.account + "&2");
                        SdkPrefsUtils.putSecureString(activity, this.account + "&2", this.password);
                    } else if (activity.hisUsernameLists.contains(this.account + "&3")) {
                        activity.hisUsernameLists.remove(this.account + "&3");
                        activity.hisUsernameLists.add(0, this.account + "&3");
                        SdkPrefsUtils.putSecureString(activity, this.account + "&3", this.password);
                    } else {
                        // No suffix matched, so the account is inserted at the front as a new &3
                        // entry.
                        activity.hisUsernameLists.add(0, this.account + "&3");
                        SdkPrefsUtils.putSecureString(activity, this.account + "&3", this.password);
                    }
                    DCTrackingPoint.login(userId);
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userId);
                        bundle.putString("appid", SdkPrefsUtils.getAppId(activity));
                        bundle.putString("token", token);
                        bundle.putString("username", this.account);
                        SdkPrefsUtils.setOtherLogin(activity, "F");
                        // The popup gets the typed account as the username, with empty extra
                        // fields. The callback is handed over rather than invoked here.
                        activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_INPUTACCOUNT, this.account, "", "", bundle, LoginSelectActivity.sdkResultCallBack);
                    }
                    // Runs even without a callback, so the activity closes on every state 1 reply
                    // that parses fully.
                    activity.finish();
                } else if (state == 0) {
                    // States other than 0 and 1 are neither logged nor reported.
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        DebugLog.print(activity.TAG, statmsg);
                        LoginSelectActivity.sdkResultCallBack.onFailture(0, statmsg);
                    }
                }
            } catch (Exception e) {
                // A missing data, userid or token key ends here with a generic login failure.
                // Prefs writes already made are not undone.
                e.printStackTrace();
                if (LoginSelectActivity.sdkResultCallBack != null) {
                    DebugLog.print(activity.TAG, "-----游客登录出现异常------");
                    LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
                }
            }
        }
    }
}
