/*
 * Processes the tourist login response. It first closes the wait dialog; a what of -1 reports a
 * network error, and a what of 1 parses the JSON. On state 1 it stores the bind status, user id
 * and token, records tracking events, and passes a result bundle to
 * sdkInit.showChangeAccountPopWhenOnlyTouristLogin instead of straight to the callback. Any other
 * state reports the server's "msg", and an exception reports a generic failure. Every failure path
 * calls onFailture with code 0, and only when the callback is non-null.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import org.json.JSONObject;

class LoginResultHandler extends Handler {
    final SdkInit sdkInit;
    private final Context context;
    private final SdkResultCallBack callback;


    LoginResultHandler(SdkInit sdkInit, SdkResultCallBack callback, Context context) {
        this.sdkInit = sdkInit;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed before the what check, so the dialog closes for success and failure alike.
        if (sdkInit.waitDialog != null && sdkInit.waitDialog.isShowing()) {
            sdkInit.waitDialog.dismiss();

        }
        if (msg.what == -1) {
            if (callback != null) {
                DebugLog.print("SdkInit", "网络异常，请稍候再试");
                callback.onFailture(0, "网络异常，请稍候再试");
            }

        }
        if (msg.what == 1) {
            try {
                JSONObject object = new JSONObject(msg.obj.toString());
                DebugLog.print("SdkInit", "state: " + object.optInt("state"));
                int code = object.getInt("state");
                // "msg" is required even on success; a missing key throws and is reported as a
                // login failure.
                String msgstr = object.getString("msg");

                if (code == 1) {
                    JSONObject dataobj = object
                            .getJSONObject("data");
                    int hasBindMobile = dataobj.getInt("hasBindMobile");
                    // hasBindMobile 0 turns the tourist alert on and 1 turns it off; any other
                    // value leaves the stored setting as it was.
                    if (hasBindMobile == 0) {                // 0未绑定
                        SdkPrefsUtils.setOtherSdkShowTouristAlert(context, true);
                    } else if (hasBindMobile == 1) {
                        SdkPrefsUtils.setOtherSdkShowTouristAlert(context, false);
                    }


                    String userid = dataobj.getString("userid");
                    String username = dataobj.getString("username");
                    String token = dataobj.getString("token");
                    String hasRegistered = dataobj.getString("hasRegistered");


                    // User id and token are saved before the hasRegistered check, so they stay
                    // stored even if a later step throws.
                    SdkPrefsUtils.setUserId(context, userid);
                    SdkPrefsUtils.setToken(context, token);

                    // hasRegistered "0" records both account creation and login with
                    // DCTrackingPoint, "1" records only login, and any other value records
                    // neither.
                    if (hasRegistered.equals("0")) {
                        DebugLog.print("SdkInit", "游客这个账号没有注册过");
                        DCTrackingPoint.createAccount(userid);
                        DCTrackingPoint.login(userid);
                    } else if (hasRegistered.equals("1")) {
                        DebugLog.print("SdkInit", "游客这个账号已经注册过");
                        DCTrackingPoint.login(userid);
                    }

                    // With a null callback the bundle, the "F" other-login marker and the popup
                    // are all skipped, though the id and token are already saved.
                    if (callback != null) {

                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userid);
                        bundle.putString("appid", SdkPrefsUtils.getAppId(context));
                        bundle.putString("token", token);
                        bundle.putString("username", username);
                        SdkPrefsUtils.setOtherLogin(context, "F");
                        // onSuccess is not called here; the bundle and callback are handed on to
                        // the popup step.
                        sdkInit.showChangeAccountPopWhenOnlyTouristLogin(context, username, bundle, callback);
                    }
                } else { // 游客登录失败直接回调失败
                    if (callback != null) { // 登录失败直接回调失败
                        DebugLog.print("SdkInit", msgstr);
                        callback.onFailture(0, msgstr);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    DebugLog.print("SdkInit", "-----游客登录出现异常------");
                    callback.onFailture(0, "登录失败，请重试。");
                }
            }
        }

    }
}
