/*
 * Handles the reply to the tourist quick login request on the looper passed in. It posts a task
 * hiding the shared wait dialog to the activity's UI thread, then reads what: -1 is a failed
 * request and 1 means obj holds the server's JSON. State 1 saves the user id and token, records
 * the account with DataEye tracking and hands userid, appid, token and username to the callback. A
 * -1, state 0 or any parse error clears the saved token, reports failure and reopens the login
 * selection screen carrying the same callback.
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
 * 快速登录请求结果 Handler
 */
class QuickLoginHandler extends Handler {
    final SdkInit sdkInit;
    private final Activity activity;
    private final SdkResultCallBack callBack;
    private final Context context;

    QuickLoginHandler(SdkInit sdkInit, Looper looper, Activity activity, SdkResultCallBack callBack, Context context) {
        super(looper);
        this.sdkInit = sdkInit;
        this.activity = activity;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs on the UI thread even when this handler's looper belongs to a worker thread.
        activity.runOnUiThread(new DismissWaitDialogTask(this));
        // The -1 path does its own failure handling; err == 1 below is false for it, so the
        // callback is not called twice.
        if (msg.what == -1 && callBack != null) {
            SdkPrefsUtils.setToken(context, "");
            DebugLog.print("SdkInit", "游客自动登录失败，回到登录页面");
            callBack.onFailture(0, "游客自动登录失败，回到登录页面");
            Intent intent = new Intent(context, LoginSelectActivity.class);
            LoginSelectActivity.setSdkResultCallBack(callBack);
            context.startActivity(intent);
        }
        int err = msg.what;
        try {
            if (err == 1) {
                // A null obj or text that is not JSON throws and falls to the catch, which also
                // returns to the login screen.
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                // 响应中含有 token，只记录状态
                DebugLog.print("quick", "state: " + jsonObject.optInt("state"));
                int state = jsonObject.getInt("state");
                // Read only to require the msg key; a reply missing it fails the whole login
                // through the catch.
                jsonObject.getString("msg");
                if (state == 1) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String userid = data.getString("userid");
                    String username = data.getString("username");
                    String token = data.getString("token");
                    String hasRegistered = data.getString("hasRegistered");
                    SdkPrefsUtils.setUserId(context, userid);
                    SdkPrefsUtils.setToken(context, token);
                    // "0" records both account creation and login with the tracker, "1" records
                    // login only, and other values record nothing yet still succeed.
                    if (hasRegistered.equals("0")) {
                        DebugLog.print("SdkInit", "游客这个账号没有注册过");
                        DCTrackingPoint.createAccount(userid);
                        DCTrackingPoint.login(userid);
                    } else if (hasRegistered.equals("1")) {
                        DebugLog.print("SdkInit", "游客这个账号已经注册过");
                        DCTrackingPoint.login(userid);
                    }
                    if (callBack != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userid);
                        bundle.putString("appid", SdkPrefsUtils.getAppId(context));
                        bundle.putString("token", token);
                        bundle.putString("username", username);
                        SdkPrefsUtils.setOtherLogin(context, "F");
                        callBack.onSuccess(bundle);
                    }
                } else if (state == 0) {
                    // State 0 clears the saved token and returns to login selection; states other
                    // than 0 and 1 end with no callback.
                    if (callBack != null) {
                        SdkPrefsUtils.setToken(context, "");
                        DebugLog.print("SdkInit", "游客自动登录失败，回到登录页面");
                        callBack.onFailture(0, "游客自动登录失败，回到登录页面");
                        Intent intent = new Intent(context, LoginSelectActivity.class);
                        LoginSelectActivity.setSdkResultCallBack(callBack);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            // Missing keys or wrong types anywhere in parsing end here with the same reset as
            // state 0.
            e.printStackTrace();
            if (callBack != null) {
                SdkPrefsUtils.setToken(context, "");
                DebugLog.print("SdkInit", "游客自动登录失败，回到登录页面");
                callBack.onFailture(0, "游客自动登录失败，回到登录页面");
                Intent intent = new Intent(context, LoginSelectActivity.class);
                LoginSelectActivity.setSdkResultCallBack(callBack);
                context.startActivity(intent);
            }
        }
    }
}
