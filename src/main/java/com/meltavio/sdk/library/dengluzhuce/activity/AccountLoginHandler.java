/*
 * Handles the reply to a username/password login on this handler's thread. Every message first
 * closes the wait dialog. what -1 reports a network error, and what 1 parses msg.obj as JSON. A
 * state of 1 stores the userid and token, saves the password under the history key, moves that key
 * to the front of the history list and turns on auto-login. It then hands a Bundle of userid,
 * appid, token and username to the activity's account-switch popup and finishes the activity. A
 * state of 0 forwards the server's msg text, and any parse or missing-field error reports a
 * generic failure.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import org.json.JSONObject;

class AccountLoginHandler extends Handler {

    final LoginSelectActivity activity;
    private final String userName;
    private final String password;

    AccountLoginHandler(LoginSelectActivity activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
            activity.waitDialog.dismiss();
        }
        if (msg.what == -1 ) {
            if (LoginSelectActivity.sdkResultCallBack != null) {
                LoginSelectActivity.sdkResultCallBack.onFailture(0,
                        "网络异常，请稍候再试。");
            }
        }
        if (msg.what == 1) {
            // 获取网络数据成功
            try {
                // A null msg.obj throws here inside the try, so it ends in the generic "login
                // failed" report.
                JSONObject replyObj = new JSONObject(msg.obj.toString());
                DebugLog.print("request", replyObj.toString());
                int status = replyObj.getInt("state");
                if (status == 1) {
                    activity.isHomeFinish=false;
                    JSONObject data = replyObj.getJSONObject("data");
                    SdkPrefsUtils.setUserId(activity, data.getString("userid"));
                    //DataEye
                    DCTrackingPoint.login(data.getString("userid"));
                    SdkPrefsUtils.setToken(activity, data.getString("token"));
                    // This string is both the secure-prefs key for the password and the history
                    // entry. The "&3" suffix keeps it apart from the "&2" entries written by
                    // WxLoginHandler.
                    String accountName = userName+"&3";
                    SdkPrefsUtils.putSecureString(activity,accountName,password);
                    // Removing before add(0) leaves a single entry with the latest login first:
                    // history [b&3, a&3] and a login by a gives [a&3, b&3].
                    if(activity.hisUsernameLists.contains(accountName)){
                        activity.hisUsernameLists.remove(accountName);
                    }
                    activity.hisUsernameLists.add(0,accountName);
                    SdkPrefsUtils.setAutoLogin(activity, true);
                    // 向CP的result发送消息
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        Bundle loginInfo = new Bundle();
                        loginInfo.putString("userid",data.getString("userid"));
                        loginInfo.putString("appid", SdkPrefsUtils.getAppId(activity));
                        loginInfo.putString("token",data.getString("token"));
                        loginInfo.putString("username",userName);
                        SdkPrefsUtils.setOtherLogin(activity,"F");
                        activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_CHANGEACCOUNTLOGIN_ACCOUNT,userName,"","",loginInfo,LoginSelectActivity.sdkResultCallBack);
                    }
                    activity.finish();
                } else if (status == 0) {
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        LoginSelectActivity.sdkResultCallBack.onFailture(0,
                                replyObj.getString("msg"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (LoginSelectActivity.sdkResultCallBack != null) {
                    LoginSelectActivity.sdkResultCallBack.onFailture(0,
                            "登录失败，请重试。");
                }
            }

        }
    }
}
