/*
 * Works out which channel SDK to use from stored app settings, logs the choice, and registers the
 * matching MultiSdkInterface on the MultiSdkInterfaceImpl singleton.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.text.TextUtils;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.factory.MultiSdkFactory;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.FileLogger;

public class MultiSdkInterfaceUtil {

	private final static String TAG = MultiSdkInterfaceUtil.class.getSimpleName();
	
	/**
	 * 保存SDK接口到全局变量中
	 */
	public static void setMultiSdkInterface(Activity activity,String appId,String appKey) {
		//未配置appid或appkey时使用传入的值
		if(TextUtils.isEmpty(AppUtil_OuterAccess.getHmAppid(activity))||TextUtils.isEmpty(AppUtil_OuterAccess.getHmAppKey(activity))){
			// Both values are overwritten when either one is empty, so a stored appid with an
			// empty key is replaced too.
			AppUtil_OuterAccess.setHmAppid(activity,appId);
			AppUtil_OuterAccess.setHmAppKey(activity,appKey);
		}
		int useSdk = AppUtil_OuterAccess.getGameUseSdk(activity);
		DebugLog.print(TAG, "useSdk："+useSdk);
		FileLogger.getInstance().log("sdk渠道:"+useSdk, 0);
		// This is logged after the fallback, so it shows the appid actually in use.
		FileLogger.getInstance().log("hmappid:"+AppUtil_OuterAccess.getHmAppid(activity),0);
		
		// The stored channel id, not an argument, decides which implementation the factory builds.
		MultiSdkInterface multiSdkInterface = MultiSdkFactory.createSdkInterface(useSdk,activity);
		MultiSdkInterfaceImpl.getInstance().setMultiSdkInterface(multiSdkInterface);
	}
	
	
}
