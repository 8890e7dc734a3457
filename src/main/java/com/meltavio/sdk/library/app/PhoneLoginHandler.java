/*
 * Handles the reply to a phone-number login request on the looper given at construction. It first
 * posts a task that hides the shared wait dialog on the activity's UI thread, then branches on
 * what: -1 is a failed request and 1 means obj holds the server's JSON. State 1 stores the user id
 * and token, reports the account to DataEye tracking and passes userid, appid, token and username
 * to the callback. The failure paths, -1, states 0, 2 and 3 and any parse error, each clear the
 * saved token, report failure and reopen the login selection screen with the same callback.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.utils.DebugLog;

import org.json.JSONObject;

/**
 * 手机号码注册/登录请求结果 Handler
 */
class PhoneLoginHandler extends Handler {
    final SdkInit sdkInit;
    private final Activity activity;
    private final SdkResultCallBack callBack;
    private final Context context;

    /**
     * The looper decides which thread handleMessage runs on; since that need not be the UI thread,
     * dialog work goes through activity.runOnUiThread.
     */
    PhoneLoginHandler(SdkInit sdkInit, Looper looper, Activity activity, SdkResultCallBack callBack, Context context) {
        super(looper);
        this.sdkInit = sdkInit;
        this.activity = activity;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Posted rather than run directly, so the dismissal happens on the UI thread whatever
        // looper this handler uses; it may run only after the branches below.
        activity.runOnUiThread(new DismissPhoneWaitDialogTask(this));
        // A -1 sends the user back to login here; err == 1 below is false for it, so no second
        // callback follows.
        if (msg.what == -1 && callBack != null) {
            SdkPrefsUtils.setToken(context, "");
            DebugLog.print("SdkInit", "手机号码自动登录失败，回到登录页面");
            callBack.onFailture(0, "手机号码自动登录失败，回到登录页面");
            Intent intent = new Intent(context, LoginSelectActivity.class);
            LoginSelectActivity.setSdkResultCallBack(callBack);
            context.startActivity(intent);
        }
        int err = msg.what;
        try {
            if (err == 1) {
                // A null obj or non-JSON text throws and takes the catch path, which also returns
                // the user to the login screen.
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                // 响应中含有 token，只记录状态
                DebugLog.print("request", "state: " + jsonObject.optInt("state"));
                int state = jsonObject.getInt("state");
                // The msg field is read only so that a reply without it throws and fails the
                // login; its text is never shown.
                jsonObject.getString("msg");
                if (state == 1) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String userid = data.getString("userid");
                    String username = data.getString("username");
                    String token = data.getString("token");
                    String hasRegistered = data.getString("hasRegistered");
                    SdkPrefsUtils.setUserId(context, userid);
                    SdkPrefsUtils.setToken(context, token);
                    // "0" tracks both createAccount and login, "1" tracks login only, and any
                    // other value tracks nothing yet the login still succeeds.
                    if (hasRegistered.equals("0")) {
                        DebugLog.print("SdkInit", "这个手机号码没有注册过");
                        DCTrackingPoint.createAccount(userid);
                        DCTrackingPoint.login(userid);
                    } else if (hasRegistered.equals("1")) {
                        DebugLog.print("SdkInit", "这个手机号码已经注册过");
                        DCTrackingPoint.login(userid);
                    }
                    if (callBack != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userid);
                        // appid is read from preferences, not from the server reply.
                        bundle.putString("appid", SdkPrefsUtils.getAppId(context));
                        bundle.putString("token", token);
                        bundle.putString("username", username);
                        SdkPrefsUtils.setOtherLogin(context, "F");
                        callBack.onSuccess(bundle);
                    }
                } else if (state == 0) {
                    // States 0, 2 and 3 take the same path: clear the saved token, report failure
                    // and reopen login selection; any other state gets no callback.
                    if (callBack != null) {
                        SdkPrefsUtils.setToken(context, "");
                        DebugLog.print("SdkInit", "手机号码自动登录失败，回到登录页面");
                        callBack.onFailture(0, "手机号码自动登录失败，回到登录页面");
                        Intent intent = new Intent(context, LoginSelectActivity.class);
                        LoginSelectActivity.setSdkResultCallBack(callBack);
                        context.startActivity(intent);
                    }
                } else if (state == 2) {
                    if (callBack != null) {
                        SdkPrefsUtils.setToken(context, "");
                        DebugLog.print("SdkInit", "手机号码自动登录失败，回到登录页面");
                        callBack.onFailture(0, "手机号码自动登录失败，回到登录页面");
                        Intent intent = new Intent(context, LoginSelectActivity.class);
                        LoginSelectActivity.setSdkResultCallBack(callBack);
                        context.startActivity(intent);
                    }
                } else if (state == 3) {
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
        } catch (Exception e) {
            // Parse errors and missing keys end here with the same token reset and return to the
            // login screen as a failed state.
            e.printStackTrace();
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
