/*
 * Receives the result of the login request on the thread that created it and turns it into game
 * callbacks and stored state. A what of -1 reports a network failure, and a what of 1 carries the
 * server's JSON text. On success it saves the user id, token and refresh token, records account
 * and login tracking events, moves the username to the front of the shared history list and
 * persists it. It then starts a LoginDelayTask, which leads to the account popup.
 */
package com.meltavio.sdk.wxapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import org.json.JSONObject;

class LoginHandler extends Handler {

	final WXEntryActivity activity;

	LoginHandler(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DebugLog.print("WXEntryActivity", "handleMessage: =====1======end");
		// The -1 case is handled before the switch; the switch has only case 1, so it adds nothing
		// further for -1.
		if (msg.what == -1) {
			WXEntryActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
			DebugLog.print("WXEntryActivity", "handleMessage: =====2======end");
		}

		switch(msg.what){
		case 1:
			try {
				JSONObject resultJson = new JSONObject(msg.obj.toString());
				DebugLog.print("WXEntryActivity", "handleMessage: =====3======end");
				int state = resultJson.getInt("state");
				// Only states 1 and 0 are handled; any other state sends no callback at all.
				if (state == 1) {
					JSONObject jsonObject = resultJson.getJSONObject("data");
					SdkPrefsUtils.setUserId(activity, jsonObject.getString("userid"));
					SdkPrefsUtils.setToken(activity, jsonObject.getString("token"));
					SdkPrefsUtils.setWxRefreshToken(activity, jsonObject.getString("refToken"));
                    SdkPrefsUtils.setStoredSecretDouble(activity, "");

                    // A hasRegistered of 0 counts as a new account and logs creation plus login, 1
                    // logs only the login, and other values log neither.
                    if (Integer.parseInt(jsonObject.getString("hasRegistered")) == 0) {
						DCTrackingPoint.createAccount(jsonObject.getString("userid"));
						DCTrackingPoint.login(jsonObject.getString("userid"));
					} else if (Integer.parseInt(jsonObject.getString("hasRegistered")) == 1) {
						DCTrackingPoint.login(jsonObject.getString("userid"));
					}

					Bundle mBundle = new Bundle();
					mBundle.putString("userid", jsonObject.getString("userid"));
					mBundle.putString("token", jsonObject.getString("token"));
					mBundle.putString("appid", SdkPrefsUtils.getAppId(activity));
					mBundle.putString("username", jsonObject.getString("username"));
                    // The history entry gets an "&2" suffix; removing any earlier copy before
                    // inserting at index 0 keeps each name once, newest first.
                    String username = jsonObject.getString("username") + "&2";

                    if(WXEntryActivity.hisUsernameLists.contains(username)){
                        WXEntryActivity.hisUsernameLists.remove(username);
                    }
                    WXEntryActivity.hisUsernameLists.add(0, username);

                    SdkPrefsUtils.putSecureString(activity, username, "123456");

                    activity.saveUsernameToSp();
                    activity.id_wxentry_pb = null;

                    SdkPrefsUtils.setOtherLogin(activity, "Y");

                    new Thread(new LoginDelayTask(this, jsonObject.getString("username"), mBundle)).start();
				} else if (state == 0){
					WXEntryActivity.sdkResultCallBack.onFailture( 0, resultJson.getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				DebugLog.print("WXEntryActivity", "handleMessage: =====4======end");
				WXEntryActivity.sdkResultCallBack.onFailture( 0, "登录失败，请重试");
			}
			break;
		}
	}
}
