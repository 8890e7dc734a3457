/*
 * Handles the reply to a one-tap registration for RegisterActivity. The server generates the
 * credentials, and this handler fills them into the name and password fields instead of logging
 * in. It first re-enables the register button and closes the wait dialog. What -1 reports a
 * network failure, and what 1 parses the JSON in obj. State 1 records account creation with
 * DCTrackingPoint and keeps the credentials in autoUserName and autoPassWord, which
 * LoginRegisterHandler later saves on success. State 0 forwards the server's msg.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.DebugLog;

import org.json.JSONObject;

class QuickRegisterHandler extends Handler {
	final RegisterActivity activity;

	QuickRegisterHandler(RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.mBtnRegister.setEnabled(true);
		activity.waitDialog.dismiss();
		if (msg.what == -1) {
			if (RegisterActivity.sdkResultCallBack != null) {
				RegisterActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
			}
		}
		if (msg.what == 1) {

			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				DebugLog.print("RegisterActivity",json.toString());
				int state = json.getInt("state");
				DebugLog.print("RegisterActivity","注册成功====state == 1==="+state);
				if (state == 1) {
					JSONObject jo = json.getJSONObject("data");
					jo.getString("userid");
					DCTrackingPoint.createAccount(jo.getString("userid"));
					activity.autoUserName=jo.getString("username");
					activity.autoPassWord= jo.getString("password");
					activity.mEdtName.setText(activity.autoUserName);
					activity.mEdtPass.setText(activity.autoPassWord);
					DebugLog.print("RegisterActivity",activity.mEdtName+"注册成功====state == 1===length："+ activity.autoUserName.length());
					// Moving the cursor to the end of each field, for example to 8 for an
					// eight-character name, needs the setText calls above to have run first.
					activity.mEdtName.setSelection(activity.autoUserName.length());
					activity.mEdtPass.setSelection(activity.autoPassWord.length());
					DebugLog.print("RegisterActivity","注册成功====state == 1===");
				} else if (state == 0) {
					if (RegisterActivity.sdkResultCallBack != null) {
						RegisterActivity.sdkResultCallBack.onFailture(0, json.getString("msg"));
					}
					DebugLog.print("RegisterActivity","state == 0--"+json.getString("msg"));
				}
			} catch (Exception e) {
				// A parse error or a missing key is reported as a failed one-tap registration.
				e.printStackTrace();
				if (RegisterActivity.sdkResultCallBack != null) {
					RegisterActivity.sdkResultCallBack.onFailture(0, "一键注册失败，请重试。");
				}
				DebugLog.print("RegisterActivity","Exception--一键注册失败，请重试。");
			}

		}
	}
}
