/*
 * Handles the reply to a check of whether a phone number is already bound, on the thread that owns
 * this Handler. The wait dialog is dismissed first. A message with what -1 reports a network
 * failure, and what 1 carries a JSON reply whose state picks the next step. State 1 opens password
 * login on page 6, state 0 opens code verification on page 5, and states 2 or 3 pass the server
 * message to the callback.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltavio.sdk.library.utils.DebugLog;

import org.json.JSONObject;

class PhoneExistsHandler extends Handler {
  final LoginSelectActivity activity;
  private final String phoneNumber;

  PhoneExistsHandler(LoginSelectActivity activity, String phoneNumber) {
    this.activity = activity;
    this.phoneNumber = phoneNumber;
  }
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    if (activity.waitDialog != null && activity.waitDialog.isShowing()){
      activity.waitDialog.dismiss();
    }

    // A -1 message still reaches the try below, but its what == 1 test fails, so nothing more
    // happens.
    if (msg.what == -1) {
      if (LoginSelectActivity.sdkResultCallBack != null) {
        DebugLog.print(activity.TAG, "网络异常，请稍候再试");
        LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
      }
    }

    try {
      if (msg.what==1) {
        // A parse error or a missing state or msg key lands in the catch and is reported as a
        // generic login failure.
        JSONObject jsonObject = new JSONObject(msg.obj.toString());
        DebugLog.print("request", jsonObject.toString());
        int state = jsonObject.getInt("state");
        String errorMsg = jsonObject.getString("msg");
        if (state == 1) { //已绑定
          activity.id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
          activity.id_loginselect_login_page_6.setVisibility(View.VISIBLE);
          activity.id_loginselect_page6_ll_phonecodelogin_part_phonenumshow.setText("即将登录手机号码：" + phoneNumber);
          activity.id_loginselect_page6_ll_pswlogin_part_phonenumshow.setText("即将登录手机号码：" + phoneNumber);
          activity.id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.INVISIBLE);
          activity.id_loginselect_page6_ll_pswlogin_part.setVisibility(View.VISIBLE);
        } else if(state == 0){ //未绑定
          activity.id_loginselect_login_page_5.setVisibility(View.VISIBLE);
          activity.id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
          activity.id_loginselect_page5_tv_phonenum.setText("即将验证手机号码:" + phoneNumber);
          // Requests a verification code for the number with type "0". The 60000 ms countdown,
          // ticking every 1000 ms, is created and started only when none exists; an existing timer
          // is left as it is.
          activity.doAcquirePhoneCode(phoneNumber, "0");
          if (activity.phoneRegisterTimeCount == null) {
            activity.phoneRegisterTimeCount = new PhoneRegisterCountDownTimer(activity, 60000L, 1000L);
            activity.phoneRegisterTimeCount.start();
          }
        } else if(state == 2){
          DebugLog.print(activity.TAG, errorMsg);
          LoginSelectActivity.sdkResultCallBack.onFailture(0, errorMsg);
        } else if(state == 3){
          DebugLog.print(activity.TAG, errorMsg);
          LoginSelectActivity.sdkResultCallBack.onFailture(0, errorMsg);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (LoginSelectActivity.sdkResultCallBack != null) {
        DebugLog.print(activity.TAG, "-----出现异常------");
        LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
      }
    }
  }
}
