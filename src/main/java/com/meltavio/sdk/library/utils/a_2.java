package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Push settings: the Umeng app key and message secret from the manifest's meta-data, where
 * Umeng's own integration keeps them, and the channel id that MultiSdkConfig.channelMap names.
 */
public class a_2 {

	public static String av(Context context) {
		return metaData(context, "UMENG_APPKEY");
	}

	public static String aw(Context context) {
		return metaData(context, "UMENG_MESSAGE_SECRET");
	}

	public static int ac(Context context) {
		return SdkPrefsUtils.getGameUseSdk(context);
	}

	private static String metaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			String value = data == null ? null : data.getString(name);
			return value == null ? "" : value;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
