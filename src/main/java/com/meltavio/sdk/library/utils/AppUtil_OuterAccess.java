/*
 * Gives outer SDK layers one static entry point for settings, device details, requests and
 * payment. Most methods pass straight through to SdkPrefsUtils, so a setter here and its matching
 * getter share one stored value there. Device facts come from Build, TelephonyManager and
 * WindowManager, prepay parameters from PaymentParamsBuilder, retried posts from RetryThread, and
 * channel payment from the multi-SDK SdkHandler. The class keeps no state of its own, so call
 * order matters only through what SdkPrefsUtils has stored.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.c.PaymentParamsBuilder;
import com.meltavio.sdk.library.hmdatatrace.HmLoginTraceProvider;
import com.meltavio.sdk.library.hmdatatrace.IHmLoginTrace;
import com.meltavio.sdk.library.http.RequestData;
import com.meltavio.sdk.library.track.TrackParams;
import com.meltavio.sdk.library.utils.retry.RetryThread;

import java.util.Properties;

public class AppUtil_OuterAccess {

	public static String getIsUseWxSdk(Context context) {
		return SdkPrefsUtils.getStoredValueOrOne(context);
	}

	public static void setIsDebug(Context context, boolean isDebug) {
		SdkPrefsUtils.setDebug(context, isDebug);
	}

	public static void setIsTestdemoDebug(Context context, boolean isDebug) {
		SdkPrefsUtils.setTestDemoDebug(context, isDebug);
	}

	public static boolean getIsDebug(Context context) {
		return SdkPrefsUtils.isDebug(context);
	}

	public static boolean getIsTestdemoDebug(Context context) {
		return SdkPrefsUtils.isTestDemoDebug(context);
	}

	public static String getMActName(Context context) {
		return SdkPrefsUtils.getMainActName(context);
	}

	/**
	 * The channel id is stored under the ad-key setting; getChannelId reads the same value back
	 * through getAdKey.
	 */
	public static void setChannelId(Context context, String channelId) {
		SdkPrefsUtils.setAdKey(context, channelId);
	}

	public static String getChannelId(Context context) {
		return SdkPrefsUtils.getAdKey(context);
	}

	public static void setHasAlipay(Context context, int hasAlipay) {
		SdkPrefsUtils.setHasAlipay(context, hasAlipay);
	}

	public static void setToken(Context context, String token) {
		SdkPrefsUtils.setToken(context, token);
	}

	public static String getToken(Context context) {
		return SdkPrefsUtils.getToken(context);
	}

	/**
	 * The app id goes through SdkPrefsUtils.setAppId, and the app key through the stored-secret
	 * setting; getHmAppid and getHmAppKey read those same two values.
	 */
	public static void setHmAppid(Context context, String hmAppid) {
		SdkPrefsUtils.setAppId(context, hmAppid);
	}

	public static void setHmAppKey(Context context, String hmAppKey) {
		SdkPrefsUtils.setStoredSecret(context, hmAppKey);
	}

	public static String getHmAppid(Context context) {
		return SdkPrefsUtils.getAppId(context);
	}

	public static String getHmAppKey(Context context) {
		return SdkPrefsUtils.getStoredSecret(context);
	}

	/**
	 * Only getters exist here for the channel app id and key, so something outside this class must
	 * store them.
	 */
	public static String getChannelAppid(Context context) {
		return SdkPrefsUtils.getChannelAppId(context);
	}

	public static String getChannelAppKey(Context context) {
		return SdkPrefsUtils.getChannelAppKey(context);
	}

	public static String getDataeyeId(Context context) {
		return SdkPrefsUtils.getDataEyeId(context);
	}

	/**
	 * The SDK version string is whatever SdkPrefsUtils keeps as client info.
	 */
	public static String getSdkVersion(Context context) {
		return SdkPrefsUtils.getClientInfo(context);
	}

	/**
	 * state follows FileLogger.log: 0 only buffers the line, 1 also writes the buffer to file and
	 * may upload it, 2 clears the buffer. FileLogger.init must have run first, because the buffer
	 * is created there.
	 */
	public static void writeLog2File(String logStr, int state) {
		FileLogger.getInstance().log(logStr, state);
	}

	public static int getIsLandscape(Context context) {
		return SdkPrefsUtils.getIsLandscape(context);
	}

	public static void setIsLandscape(Context context, int isLandscape) {
		SdkPrefsUtils.setIsLandscape(context, isLandscape);
	}

	public static String getDeviceId(Context context) {
		return SdkPrefsUtils.loadDeviceId(context);
	}

	public static String getBrand() {
		return android.os.Build.BRAND;
	}

	public static String getModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * Always returns the constant 1, whatever the device.
	 */
	public static int getOs() {
		return 1;
	}

	public static int getSysversion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * Returns an empty string instead of null when the telephony service reports no id;
	 * getDeviceId is queried twice.
	 */
	public static String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = "";
		if (telephonyManager.getDeviceId() != null) {
			IMEI = telephonyManager.getDeviceId();
		}
		return IMEI;
	}

	public static int getVersionCode(Context context) {
		return SdkPrefsUtils.getVersionCode(context);
	}

	public static void setCurVersionCode(Context context, int curVersionCode) {
		SdkPrefsUtils.setCurVersionCode(context, curVersionCode);
	}

	public static int getCurVersionCode(Context context) {
		return SdkPrefsUtils.getCurVersionCode(context);
	}

	public static void setGamePublishChannel(Context context,
			int gamePublishChannel) {
		SdkPrefsUtils.setGamePublishChannel(context, gamePublishChannel);
	}

	public static String getGamePublishChannel(Context context) {
		return SdkPrefsUtils.getGamePublishChannel(context);
	}

	/**
	 * Same pattern as getIMEI, giving an empty string when no subscriber id is reported.
	 */
	public static String getIMSI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = "";
		if (telephonyManager.getSubscriberId() != null) {
			IMSI = telephonyManager.getSubscriberId();
		}
		return IMSI;
	}

	/**
	 * Same pattern again, giving an empty string when no SIM serial is reported.
	 */
	public static String getSIM(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String SIM = "";
		if (telephonyManager.getSimSerialNumber() != null) {
			SIM = telephonyManager.getSimSerialNumber();
		}
		return SIM;
	}

	/**
	 * java.sql.Timestamp prints local time as year-month-day hour:minute:second followed by a
	 * fractional-seconds part.
	 */
	public static String getTimestamp() {
		return (new java.sql.Timestamp(System.currentTimeMillis())).toString();
	}

	/**
	 * Pixel width of the default display in its current rotation, so the width and height from
	 * getHpi swap when the device turns.
	 */
	public static int getWpi(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	public static int getHpi(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	public static int getIsDoAppUpdate(Context context) {
		return SdkPrefsUtils.getDoAppUpdate(context);
	}

	public static int getIsDoOpenDataRecord(Context context) {
		return SdkPrefsUtils.getDoOpenDataRecord(context);
	}

	public static void setYsdkUserLoginType(Context context, String loginType) {
		SdkPrefsUtils.setYsdkLoginType(context, loginType);
	}

	public static String getYsdkUserLoginType(Context context) {
		return SdkPrefsUtils.getYsdkLoginType(context);
	}

	public static void setYsdkUserGender(Context context, String gender) {
		SdkPrefsUtils.setYsdkGender(context, gender);
	}

	public static String getYsdkUserGender(Context context) {
		return SdkPrefsUtils.getYsdkGender(context);
	}

	public static void setYsdkUserNickName(Context context, String nickName) {
		SdkPrefsUtils.setYsdkNickName(context, nickName);
	}

	public static String getYsdkUserNickName(Context context) {
		return SdkPrefsUtils.getYsdkNickName(context);
	}

	public static void setYsdkUserPictureMiddle(Context context,
			String pictureMiddle) {
		SdkPrefsUtils.setYsdkPictureMiddle(context, pictureMiddle);
	}

	public static String getYsdkUserPictureMiddle(Context context) {
		return SdkPrefsUtils.getYsdkPictureMiddle(context);
	}

	public static Properties readPropertites(Context context,
			String propertiesName) {
		return SdkPrefsUtils.loadAssetProperties(context, propertiesName);
	}

	private static void initHmApplication(Application application) {
		SdkPrefsUtils.initSdk(application);
	}

	/**
	 * Builds the prepay request data through the PaymentParamsBuilder singleton;
	 * NameNotFoundException from the builder reaches the caller. The callback type here is the
	 * multi-SDK game callback, not the one CallbackHolder holds.
	 */
	public static RequestData getRequestParams_prepay(Activity activity,
			String roleId,String roleName,double money,String object,String serverId,
			String serverName,int ptype,int nologin,SdkResultCallBack callBack,String tag)throws PackageManager.NameNotFoundException {
		return PaymentParamsBuilder.getInstance().buildParams(activity, roleId, roleName, money, object, serverId, serverName, ptype, nologin, callBack, tag);
	}

	public static void doAppHttpClientPost(String mUrl, RequestData mRequestData, Handler mhandler) {
		SdkPrefsUtils.dispatchRequest(mUrl, mRequestData, mhandler);
	}
	/**
	 * repeat_num is passed on as-is: the request goes out once plus up to repeat_num retries.
	 */
	public static void httpRepeat(String mUrl, RequestData mRequestData,int repeat_num) {
		// Returns at once; the retries run on a new thread started for each call, and no result is
		// returned to this caller.
		new RetryThread(mUrl,mRequestData,repeat_num).start();
	}
	public static int getIdByName(String name, String className, String packageName, Context context) {
		// Resources.getIdentifier returns 0 when no resource matches; for example, name "title"
		// with className "id" looks up R.id.title in packageName.
		return context.getResources().getIdentifier(name, className, packageName);
	}
	public static String getZipString2Json(String dataStr) {
		return SdkPrefsUtils.decodeIfNotEmpty(dataStr);
	}
	public static void setGameUseSdk(Context context, int useSdk) {
		SdkPrefsUtils.setGameUseSdk(context, useSdk);
	}
	public static int getGameUseSdk(Context context) {
		return SdkPrefsUtils.getGameUseSdk(context);
	}
	public static int getDoOpenTxLive(Context context) {
		return SdkPrefsUtils.getDoOpenTxLive(context);
	}
	public static void setDoOpenTxLive(Context context, int doOpenTxLive) {
		SdkPrefsUtils.setDoOpenTxLive(context, doOpenTxLive);
	}
	public static IHmLoginTrace getHmLoginTrace() {
		// Returns whatever login trace HmLoginTraceProvider currently supplies; nothing is cached
		// here.
		return HmLoginTraceProvider.getLoginTrace();
	}
	public static void executeChannelSxpay(Activity activity, String goodId, String goodName,
			double money, String object,String sid, String sname, 
			 int payType, int noLogin, SdkResultCallBack callBack,String mExtraInfo) {
		// Pays through the channel adapter in use; mExtraInfo has no place there.
		com.meltavio.mutisdk.library.game.SdkHandler.getInstance().gamePay(activity,goodId,goodName,money,object,sid,sname,payType,noLogin,callBack);
	}
	public static String Md5(String decode) {
		return SdkPrefsUtils.md5Hex(decode);
	}
	public static String getTrackingioJSONObject(Context context) {
		// Returns the base tracking parameters from the TrackParams singleton as one string.
		return TrackParams.getInstance().getBaseParams(context);
	}

	/**
	 * Push settings: the Umeng app key and message secret from the manifest's meta-data, where
	 * Umeng's own integration keeps them.
	 */
	public static String getUmengAppKey(Context context) {
		return getMetaData(context, "UMENG_APPKEY");
	}

	public static String getUmengMessageSecret(Context context) {
		return getMetaData(context, "UMENG_MESSAGE_SECRET");
	}

	/**
	 * Reads one string entry from this app's manifest meta-data. It returns an empty string, never
	 * null, when the package is not found, when there is no meta-data at all, or when the key is
	 * missing.
	 */
	private static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			// Bundle.getString also gives null when the stored value is not a String, for example
			// when the manifest value was parsed as a number; that case also ends as an empty
			// string.
			String value = data == null ? null : data.getString(name);
			return value == null ? "" : value;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
