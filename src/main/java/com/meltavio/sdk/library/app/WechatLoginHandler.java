/*
 * Processes the Wechat auto-login response on the given looper. Each message first posts a
 * wait-dialog dismissal to the UI thread. A what of 1 with a JSON state of 1 stores the user id,
 * token and refresh token, records a tracking login, passes a result bundle to the callback and
 * sets the other-login marker to "Y". A what of -1, a state of 0 or 2, or an exception all take
 * one fallback when the callback is non-null: clear the token, report failure with code 0, and
 * open LoginSelectActivity with the callback registered.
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

class WechatLoginHandler extends Handler {
    final SdkInit sdkInit;
    private final Activity activity;
    private final SdkResultCallBack callback;
    private final Context context;


    WechatLoginHandler(SdkInit sdkInit, Looper looper, Activity activity, SdkResultCallBack callback, Context context) {
        // handleMessage runs on the supplied looper rather than on the creating thread's, which is
        // why the dialog work is posted through activity.runOnUiThread.
        super(looper);
        this.sdkInit = sdkInit;
        this.activity = activity;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Posted for every message, failures included, so the dialog closes whatever the outcome.
        activity.runOnUiThread(new DismissWechatWaitDialogRunnable(this));
        DebugLog.print("SdkInit", "handleMessage: =====1======end");
        if (msg.what == -1) {
            DebugLog.print("SdkInit", "handleMessage: =====2======end");
            if (callback != null) {
                SdkPrefsUtils.setToken(context, "");
                callback.onFailture(0, "微信自动登录失败，回到登录页面");

                Intent intent = new Intent(context, LoginSelectActivity.class);
                LoginSelectActivity.setSdkResultCallBack(callback);
                context.startActivity(intent);

            }

        }

        if (msg.what == 1) {
            try {
                JSONObject object = new JSONObject(msg.obj.toString());
                DebugLog.print("SdkInit", "state: " + object.optInt("state"));
                DebugLog.print("SdkInit", "handleMessage: =====3======end" + object.optInt("state"));
                // A state other than 0, 1 or 2 falls through with no callback call and no
                // navigation.
                int code = object.getInt("state");

                if (code == 1) {
                    JSONObject dataobj = object
                            .getJSONObject("data");

                    // getString throws on a missing key, so userid, token, refToken and username
                    // are all required. A missing one sends control to the catch block after any
                    // earlier values were already saved.
                    SdkPrefsUtils.setUserId(context, dataobj.getString("userid"));
                    SdkPrefsUtils.setToken(context, dataobj.getString("token"));
                    SdkPrefsUtils.setWxRefreshToken(context, dataobj.getString("refToken"));
                    DCTrackingPoint.login(dataobj.getString("userid"));
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", dataobj.getString("userid"));
                    bundle.putString("token", dataobj.getString("token"));
                    bundle.putString("appid", SdkPrefsUtils.getAppId(context));
                    bundle.putString("username", dataobj.getString("username"));
                    callback.onSuccess(bundle);
                    // The "Y" marker is written after onSuccess returns; LoginResultHandler writes
                    // "F" for tourist login.
                    SdkPrefsUtils.setOtherLogin(context, "Y");

                } else if (code == 0) {
                    if (callback != null) {
                        SdkPrefsUtils.setToken(context, "");
                        callback.onFailture(0, "微信自动登录失败，回到登录页面");

                        Intent intent = new Intent(context, LoginSelectActivity.class);
                        LoginSelectActivity.setSdkResultCallBack(callback);
                        context.startActivity(intent);

                    }

                } else if (code == 2) {
                    // State 2 is handled exactly like state 0.
                    if (callback != null) {
                        SdkPrefsUtils.setToken(context, "");
                        callback.onFailture(0, "微信自动登录失败，回到登录页面");

                        Intent intent = new Intent(context, LoginSelectActivity.class);
                        LoginSelectActivity.setSdkResultCallBack(callback);
                        context.startActivity(intent);

                    }

                }

            } catch (Exception e) {
                // Exceptions, such as invalid JSON from the empty text LoginHttpCallback passes
                // for a null response, take the same fallback as a -1 message.
                e.printStackTrace();
                DebugLog.print("SdkInit", "handleMessage: =====微信自动登录异常======end");
                if (callback != null) {
                    SdkPrefsUtils.setToken(context, "");
                    callback.onFailture(0, "微信自动登录失败，回到登录页面");

                    Intent intent = new Intent(context, LoginSelectActivity.class);
                    LoginSelectActivity.setSdkResultCallBack(callback);
                    context.startActivity(intent);

                }
            }
        }

    }

}
