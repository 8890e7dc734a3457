/*
 * Reports a login outcome to the server. setParams stores the activity, the type and the message.
 * sendLoginRequest then builds a RequestData from stored prefs, picks the success or the failure
 * endpoint, and hands the request to AppDataLoader with a LoginHandler for the reply.
 */
package com.meltavio.sdk.library.c;

import android.app.Activity;

import com.meltavio.sdk.library.app.AppDataLoader;
import com.meltavio.sdk.library.http.RequestData;
import com.meltavio.sdk.library.d.ApiUrls;
import com.meltavio.sdk.library.d.DeviceInfo;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

public class LoginReporter {
	private Activity activity;

	public LoginReporter(){

	}

	public final int loginSuccessCode = 1;
	public final int loginFailCode = 2;

	/**
	 * 1为上报登陆成功
	 * 2为上报登陆失败
	 */
	private int type;
	private String message;

	/**
	 * 设置参数
	 * @param activity
	 * @param type
	 * @param message
	 */
	public LoginReporter setParams(final Activity activity ,int type,String message){
		 this.activity = activity;
		 this.type = type;
		 this.message = message;
		return this;
	}
	/**
	 * 发送登陆请求
	 */
	public void sendLoginRequest(){

		DebugLog.print("test2","execute");

	//初始化参数
		RequestData requestData = new RequestData();
		requestData.put("app_id", SdkPrefsUtils.getAppId(activity));
		requestData.put("channel_id",SdkPrefsUtils.getAdKey(activity));
		requestData.put("device_id",SdkPrefsUtils.loadDeviceId(activity));
		requestData.put("sversion", DeviceInfo.getSdkVersion());
		if (type == loginFailCode) {
			// A longer message is cut down to its first 32 characters, so a 40-character message
			// sends characters 0 to 31. The message field itself is overwritten with the shortened
			// text.
			if (message.length() > 32) {
				message = message.subSequence(0, 32).toString();
			}
			requestData.put("msg",message);
		}
        String url =null;
	//判断要请求的url
		if (type == loginSuccessCode) {
			url = ApiUrls.baseUrl+"/api/launchlogin";
		}else {
			url = ApiUrls.baseUrl+"/api/thirdparty/loginfail";
		}
		AppDataLoader.loadAppData(
				url,
				requestData, new LoginHandler(this)
		);

	}


}
