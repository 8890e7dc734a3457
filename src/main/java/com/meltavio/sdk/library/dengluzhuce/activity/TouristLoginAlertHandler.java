/*
 * Completes a tourist login from the server reply, on this Handler's thread, after dismissing the
 * wait dialog. A message with what -1 reports a network failure. What 1 carries JSON, and on state
 * 1 the handler saves the user id and token, records whether a phone is bound, and moves the
 * tourist entry to the top of the history. It then sends tracking events, hands the account to
 * showChangeAccountPopWhenManualLogin with the alert login type and finishes. State 0 passes the
 * server message on, and any exception becomes a generic login failure.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import org.json.JSONObject;

class TouristLoginAlertHandler extends Handler {
  final LoginSelectActivity activity;

  TouristLoginAlertHandler(LoginSelectActivity activity) {
    this.activity = activity;
  }
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    if (activity.waitDialog != null && activity.waitDialog.isShowing()){
      activity.waitDialog.dismiss();
    }

    if (msg.what == -1) {
      if (LoginSelectActivity.sdkResultCallBack != null) {
        DebugLog.print(activity.TAG, "网络异常，请稍候再试");
        LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
      }
    }
    if (msg.what==1) {
      try {
        JSONObject jsonObject = new JSONObject(msg.obj.toString());
        DebugLog.print("quick", jsonObject.toString());
        int quick_state = jsonObject.getInt("state");
        String quick_msg = jsonObject.getString("msg");
        if (quick_state == 1) {
          activity.isHomeFinish = false;
          JSONObject accountObject = jsonObject.getJSONObject("data");
          //绑定状态  0:未绑定  1:已绑定
          int hasBindMobile = accountObject.getInt("hasBindMobile");
          // An unbound account (0) turns the tourist alert on, in memory and in preferences, and a
          // bound one (1) turns it off; any other value changes neither.
          if (hasBindMobile == 0) {
            activity.isShowTouristAlert = true;
            SdkPrefsUtils.setDoShowAlert(activity, true);
          } else if (hasBindMobile == 1) {
            activity.isShowTouristAlert = false;
            SdkPrefsUtils.setDoShowAlert(activity, false);
          }
          String userid = accountObject.getString("userid");
          String username = accountObject.getString("username");
          String token = accountObject.getString("token");
          String hasRegistered = accountObject.getString("hasRegistered");
          SdkPrefsUtils.setUserId(activity, userid);
          SdkPrefsUtils.setToken(activity, token);
          // Tourist entries carry the flag &1, and each entry is stored with itself as the key,
          // which is how the delete listener removes it.
          String addUserName = username + "&1";
          SdkPrefsUtils.putSecureString(activity,  addUserName,  addUserName);
          // Removing any existing copy before inserting at index 0 keeps one entry per tourist,
          // most recent first: ["amy&0","g7&1"] becomes ["g7&1","amy&0"] when g7 logs in again.
          if (activity.hisUsernameLists.contains(addUserName)){
            activity.hisUsernameLists.remove(addUserName);
          }
          activity.hisUsernameLists.add(0, addUserName);

          // "0" marks a first-time account, so a create-account event precedes the login event;
          // "1" sends login only, and any other value sends neither.
          if (hasRegistered.equals("0")) {
            DebugLog.print(activity.TAG, "游客这个账号没有注册过");
            DCTrackingPoint.createAccount(userid);
            DCTrackingPoint.login(userid);
          }else if(hasRegistered.equals("1")){
            DebugLog.print(activity.TAG, "游客这个账号已经注册过==========");
            DCTrackingPoint.login(userid);
          }

          // The bundle carries userid, appid, token and username; with no callback set, the
          // activity still finishes below.
          if (LoginSelectActivity.sdkResultCallBack!=null) {
            Bundle bundle = new Bundle();
            bundle.putString("userid", userid);
            bundle.putString("appid", SdkPrefsUtils.getAppId(activity));
            bundle.putString("token", token);
            bundle.putString("username", username);
            SdkPrefsUtils.setOtherLogin(activity, "F");
            activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_TOURIST_SHOWALTER, username, "", "", bundle, LoginSelectActivity.sdkResultCallBack);
          }
          activity.finish();
        } else if (quick_state == 0) {
          if (LoginSelectActivity.sdkResultCallBack != null) {
            DebugLog.print(activity.TAG, quick_msg);
            LoginSelectActivity.sdkResultCallBack.onFailture(0, quick_msg);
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
}
