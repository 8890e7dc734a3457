/*
 * Handles the reply to an auto-login request made by SdkInit. Every message first marks auto-login
 * finished and posts dismissal of the wait dialog to the UI thread. Message 1 with state 1 stores
 * the user id and token, reports the login to tracking and passes a bundle to onSuccess. Message
 * -1, state 0 or any exception clears the stored token, reports failure and opens
 * LoginSelectActivity with the same callback. A state other than 0 or 1 only dismisses the dialog.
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
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import org.json.JSONObject;

/**
 * Handler processing the auto-login server response
 * (dismisses wait dialog, handles success/failure)
 */
class AutoLoginHandler extends Handler {
    private final Context context;
    private final Activity activity;
    private final SdkResultCallBack callback;
    private final String userName;
    final SdkInit sdkInit;

    /**
     * Messages run on the given looper, which need not be the UI thread; that is why the dialog is
     * dismissed through runOnUiThread.
     */
    AutoLoginHandler(SdkInit sdkInit, Looper looper, Activity activity, SdkResultCallBack callback, Context context, String userName) {
        super(looper);
        this.userName = userName;
        this.sdkInit = sdkInit;
        this.activity = activity;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        // Set before anything else, so it is true even when later steps throw.
        sdkInit.isAutoLoginFinish = true;
        activity.runOnUiThread(new DismissWaitDialogRunnable(this));
        // All failure branches act only when callback is non-null; with no callback the stored
        // token is kept and no login screen opens.
        if (msg.what == -1) {
            if (callback != null) {
                SdkPrefsUtils.setToken(context, "");
                DebugLog.print("SdkInit", "账户自动登录失败，回到登录页面");
                callback.onFailture(0, "账号自动登录失败，回到登录页面");
                Intent to_login_intent = new Intent(context, LoginSelectActivity.class);
                // The callback is handed to LoginSelectActivity statically before it starts, so
                // the login screen can report to it.
                LoginSelectActivity.setSdkResultCallBack(callback);
                context.startActivity(to_login_intent);
            }
        }
        if (msg.what == 1) {
            try {
                JSONObject object = new JSONObject(msg.obj.toString());
                // 响应中含有token，只记录状态
                DebugLog.print("request", "state: " + object.optInt("state"));
                // getInt throws if "state" is missing, which sends control to the catch and the
                // login-screen fallback.
                int state = object.getInt("state");
                if (state == 1) {
                    JSONObject jsonObject = object.getJSONObject("data");
                    SdkPrefsUtils.setUserId(context, jsonObject.getString("userid"));
                    SdkPrefsUtils.setToken(context, jsonObject.getString("token"));
                    DCTrackingPoint.login(jsonObject.getString("userid"));
                    if (callback != null) {
                        Bundle result = new Bundle();
                        result.putString("userid", jsonObject.getString("userid"));
                        // The stored app id must parse as an int. If it does not, the catch below
                        // clears the token that was just saved and reports failure, even though
                        // the server accepted the login.
                        result.putInt("appid", Integer.parseInt(SdkPrefsUtils.getAppId(context)));
                        result.putString("token", jsonObject.getString("token"));
                        result.putString("username", userName);
                        // The other-login flag is set to "F" before onSuccess, so the callback
                        // already sees it.
                        SdkPrefsUtils.setOtherLogin(context, "F");
                        callback.onSuccess(result);
                    }

                } else if (state == 0) {
                    if (callback != null) {
                        SdkPrefsUtils.setToken(context, "");
                        DebugLog.print("SdkInit", "账户自动登录失败，回到登录页面");
                        callback.onFailture(0, "账号自动登录失败，回到登录页面");
                        Intent to_login_intent = new Intent(context, LoginSelectActivity.class);
                        LoginSelectActivity.setSdkResultCallBack(callback);
                        context.startActivity(to_login_intent);
                    }
                }
            } catch (Exception e) {
                // The catch also covers exceptions thrown from inside onSuccess, which would then
                // be followed by a failure report.
                e.printStackTrace();
                if (callback != null) {
                    SdkPrefsUtils.setToken(context, "");
                    DebugLog.print("SdkInit", "账户自动登录失败，回到登录页面");
                    callback.onFailture(0, "账号自动登录失败，回到登录页面");
                    Intent to_login_intent = new Intent(context, LoginSelectActivity.class);
                    LoginSelectActivity.setSdkResultCallBack(callback);
                    context.startActivity(to_login_intent);
                }
            }

        }
    }
}
