/*
 * Handles the reply to a WeChat login on the Looper given at construction, dismissing the wait
 * dialog for every message and reporting a network error for what -1. For what 1, the JSON reply's
 * state picks the path. State 1 stores the userid, token and refresh token and records tracking
 * events according to hasRegistered. It also puts username+"&2" at the front of the history, marks
 * OtherLogin "Y", and passes the login Bundle to the account-switch popup before finishing. State
 * 0 reports the server msg. State 2 also reports it and removes the account shown on page 7 from
 * the history list.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import org.json.JSONObject;

class WxLoginHandler extends Handler {

    final LoginSelectActivity activity;

    /**
     * handleMessage dismisses dialogs and reads a TextView, so the looper passed in must be the
     * main looper.
     */
    WxLoginHandler(LoginSelectActivity loginSelectActivity, Looper looper) {
        super(looper);
        activity = loginSelectActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
            activity.waitDialog.dismiss();
        }
        // The network error is logged only when a callback is set; otherwise the message just
        // closes the dialog.
        if (msg.what == -1 ) {
            if (LoginSelectActivity.sdkResultCallBack != null) {
                DebugLog.print(activity.TAG, "网络异常，请稍候再试");
                LoginSelectActivity.sdkResultCallBack.onFailture(0,
                        "网络异常，请稍候再试");
            }
        }
        switch (msg.what) {
            case 1:
                try {
                    JSONObject replyObj = new JSONObject(msg.obj.toString());
                    DebugLog.print(activity.TAG,replyObj.toString());
                    int status = replyObj.getInt("state");
                    // "msg" is read before checking state, so a reply without "msg" lands in the
                    // catch block even when state is 1.
                    String statusMsg = replyObj.getString("msg");
                    if (status == 1) {
                        activity.isHomeFinish=false;
                        JSONObject data = replyObj.getJSONObject("data");

                        SdkPrefsUtils.setUserId(activity, data.getString("userid"));
                        SdkPrefsUtils.setToken(activity, data.getString("token"));
                        SdkPrefsUtils.setWxRefreshToken(activity, data.getString("refToken"));
                        // A hasRegistered value other than "1" or "0" skips both tracking calls,
                        // but the login itself still completes.
                        String hasRegistered = data.getString("hasRegistered");
                        if (hasRegistered.equals("1")) {
                            DCTrackingPoint.login(data.getString("userid"));
                        } else if (hasRegistered.equals("0")) {
                            // A new account ("0") is recorded as created and then as logged in, in
                            // that order; an existing one ("1") only as logged in.
                            DCTrackingPoint.createAccount(data.getString("userid"));
                            DCTrackingPoint.login(data.getString("userid"));
                        }
                        String accountName = data.getString("username")+"&2";
                        // No password exists for this login, so the history key is also stored as
                        // its own value.
                        SdkPrefsUtils.putSecureString(activity,accountName,accountName);
                        if(activity.hisUsernameLists.contains(accountName)){
                            activity.hisUsernameLists.remove(accountName);
                        }
                        activity.hisUsernameLists.add(0,accountName);
                        SdkPrefsUtils.setOtherLogin(activity,"Y");
                        // 向cp的result发送消息
                        Bundle loginInfo = new Bundle();
                        loginInfo.putString("userid",data.getString("userid"));
                        loginInfo.putString("token",data.getString("token"));
                        loginInfo.putString("appid", SdkPrefsUtils.getAppId(activity));
                        loginInfo.putString("username",data.getString("username"));
                        activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_CHANGEACCOUNTLOGIN_WX,data.getString("username"), "", "",loginInfo,LoginSelectActivity.sdkResultCallBack);
                        activity.finish();
                    } else if (status == 0) {
                        if (LoginSelectActivity.sdkResultCallBack != null) {
                            DebugLog.print(activity.TAG,statusMsg);
                            LoginSelectActivity.sdkResultCallBack.onFailture(0,statusMsg);
                        }
                    }else if (status == 2) {
                        DebugLog.print(activity.TAG,statusMsg);
                        if (LoginSelectActivity.sdkResultCallBack != null) {
                            LoginSelectActivity.sdkResultCallBack.onFailture(0, statusMsg);
                        }
                        // For state 2, the account name shown on page 7 gets the "&2" suffix and
                        // that entry is dropped from the history list. A name not in the list
                        // leaves it unchanged.
                        String exitUserName = activity.id_loginselect_page7_tv_changeaccount_text.getText().toString();
                        activity.hisUsernameLists.remove(exitUserName+"&2");  //删除历史数据
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.print(activity.TAG,"微信登录失败");
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        LoginSelectActivity.sdkResultCallBack.onFailture(0,
                                "登录失败，请重试。");
                    }
                }
                break;

            default:
                break;
        }
    }
}
