/*
 * Completes a plain tourist login from the server reply, on this Handler's thread. The wait dialog
 * is dismissed first, and what -1 reports a network failure. On what 1 with state 1, the handler
 * saves the user id and token, and puts the tourist entry at the top of the history. It then sends
 * tracking events, hands the account over with LOGINTYPE_TOURIST_NOTSHOWALTER and finishes the
 * activity. State 0 passes the server message to the callback, and any parse or key error becomes
 * a generic login failure.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import org.json.JSONObject;

class TouristLoginHandler extends Handler {
  final LoginSelectActivity activity;

  TouristLoginHandler(LoginSelectActivity activity) {
    this.activity = activity;
  }
  @Override
  public void handleMessage(Message msg) {

    super.handleMessage(msg);

    if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
      activity.waitDialog.dismiss();
    }

    // A -1 message still enters the try below, where the what == 1 test fails.
    if (msg.what == -1) {
      if (LoginSelectActivity.sdkResultCallBack != null) {
        DebugLog.print(activity.TAG, "网络异常，请稍候再试");
        LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
      }
    }
    try {
      if (msg.what == 1) {
        JSONObject jsonObject = new JSONObject(msg.obj.toString());
        DebugLog.print("quick", jsonObject.toString());
        // A state other than 0 or 1 does nothing beyond the dialog dismissal above.
        int quick_state = jsonObject.getInt("state");
        String quick_msg = jsonObject.getString("msg");
        //成功
        if (quick_state == 1) {
          activity.isHomeFinish = false;
          JSONObject accountObject = jsonObject.getJSONObject("data");
          //绑定状态  0:未绑定  1:已绑定
          int hasBindMobile = accountObject.getInt("hasBindMobile");
          String userid = accountObject.getString("userid");
          String username = accountObject.getString("username");
          String token = accountObject.getString("token");
          String hasRegistered = accountObject.getString("hasRegistered");
          SdkPrefsUtils.setUserId(activity, userid);
          SdkPrefsUtils.setToken(activity, token);
          // The tourist flag &1 is appended, and the entry is saved with itself as the key, which
          // matches how the delete listener removes it.
          String addUserName = username + "&1";
          SdkPrefsUtils.putSecureString(activity, addUserName, addUserName);
          // Dropping any existing copy before inserting at index 0 keeps one entry per tourist,
          // newest first: ["amy&0","g7&1"] becomes ["g7&1","amy&0"].
          if (activity.hisUsernameLists.contains(addUserName)){
            activity.hisUsernameLists.remove(addUserName);
          }
          activity.hisUsernameLists.add(0,addUserName);
          // A first-time account ("0") gets a create-account event before the login event; "1"
          // gets login only, and any other value gets neither.
          if (hasRegistered.equals("0")) {
            DebugLog.print(activity.TAG, "游客这个账号没有注册过");
            DCTrackingPoint.createAccount(userid);
            DCTrackingPoint.login(userid);
          }else if(hasRegistered.equals("1")){
            DebugLog.print(activity.TAG, "游客这个账号已经注册过");
            DCTrackingPoint.login(userid);
          }
          // The handover bundle carries userid, appid, token and username, and marks the login as
          // not from another channel with "F".
          if (LoginSelectActivity.sdkResultCallBack != null) {
            Bundle bundle = new Bundle();
            bundle.putString("userid", userid);
            bundle.putString("appid", SdkPrefsUtils.getAppId(activity));
            bundle.putString("token", token);
            bundle.putString("username", username);
            SdkPrefsUtils.setOtherLogin(activity, "F");
            activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_TOURIST_NOTSHOWALTER, username, "", "", bundle, LoginSelectActivity.sdkResultCallBack);
          }
          // Runs on every state-1 reply, even when no callback is set.
          activity.finish();
        } else if (quick_state == 0) {
          if (LoginSelectActivity.sdkResultCallBack != null) {
            DebugLog.print(activity.TAG, quick_msg);
            LoginSelectActivity.sdkResultCallBack.onFailture(0, quick_msg);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (LoginSelectActivity.sdkResultCallBack != null) {
        DebugLog.print(activity.TAG, "-----游客登录出现异常------");
        LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
      }
    }
  }
}
