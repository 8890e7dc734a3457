/*
 * Handles the result message of a login network request on the looper of the thread that built it.
 * It first closes the progress dialog, then reads what: -1 means a network error and 1 means obj
 * holds the server's JSON reply. On state 1 it stores the user id and token in preferences,
 * reports the account to DataEye tracking and passes the login data to the callback. On state 0
 * the server's own msg becomes the failure text, and any parse error becomes a fixed retry
 * message.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.widget.ProgressDialog;

import org.json.JSONObject;

/**
 * 网络请求登录回调 Handler
 */
class NetworkLoginHandler extends Handler {
    final SdkInit sdkInit;
    private final ProgressDialog progressDialog;
    private final SdkResultCallBack callBack;
    private final Context context;

    NetworkLoginHandler(SdkInit sdkInit, ProgressDialog progressDialog, SdkResultCallBack callBack, Context context) {
        this.sdkInit = sdkInit;
        this.progressDialog = progressDialog;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A -1 reports the network error and then falls through; the err == 1 check below keeps it
        // from being parsed as well.
        if (msg.what == -1 && callBack != null) {
            DebugLog.print("SdkInit", "网络异常，请稍候再试");
            callBack.onFailture(0, "网络异常，请稍候再试");
        }
        int err = msg.what;
        try {
            if (err == 1) {
                // msg.obj must be the raw JSON text; a null obj throws here and ends in the catch
                // with the generic failure.
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                // 响应中含有 token，只记录状态
                DebugLog.print("SdkInit", "state: " + jsonObject.optInt("state"));
                int state = jsonObject.getInt("state");
                String serverMsg = jsonObject.getString("msg");
                if (state == 1) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // hasBindMobile is read only to require the field: if it is absent or not a
                    // number, getInt throws and the login fails through the catch.
                    data.getInt("hasBindMobile");
                    String userid = data.getString("userid");
                    String username = data.getString("username");
                    String token = data.getString("token");
                    String hasRegistered = data.getString("hasRegistered");
                    SdkPrefsUtils.setUserId(context, userid);
                    SdkPrefsUtils.setToken(context, token);
                    // Only "0" also records account creation with the tracker; a value other than
                    // "0" or "1" records nothing but still counts as success.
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
                    // The server's msg text is passed straight through as the failure; a state
                    // other than 0 or 1 gets no callback at all.
                    if (callBack != null) {
                        DebugLog.print("SdkInit", serverMsg);
                        callBack.onFailture(0, serverMsg);
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON error, such as a missing key or a non-JSON obj, ends here with a fixed
            // retry message instead of the server's text.
            e.printStackTrace();
            if (callBack != null) {
                DebugLog.print("SdkInit", "-----游客登录出现异常------");
                callBack.onFailture(0, "登录失败，请重试。");
            }
        }
    }
}
