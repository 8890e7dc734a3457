/*
 * Builds JSON strings of tracking parameters from the stored tracking id and from device
 * identifiers. getBaseParams gives the app id, device identifier, Android id and OS name.
 * getEncodedParams gives the same JSON URL-encoded as UTF-8. getFullParams drops the OS name and
 * adds an empty idfa, network type and operator name. The single instance is created lazily with
 * double-checked locking.
 */
package com.meltavio.sdk.library.track;

import android.content.Context;
import android.text.TextUtils;

import com.meltavio.sdk.library.d.DeviceInfo;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackParams {

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed object
	 * to threads that skip the synchronized block.
	 */
	private static volatile TrackParams instance = null;

	private TrackParams() {

	}

	// 获取单例
	public static TrackParams getInstance() {
		if (instance == null) {
			synchronized (TrackParams.class) {
				if (instance == null) {
					instance = new TrackParams();
				}
			}
		}
		return instance;
	}

	public String getBaseParams(Context context) {
		JSONObject json = new JSONObject();

		try {
			json.put("track_appid", SdkPrefsUtils.getTrackingId(context));
			// The identifier is fetched twice; null or empty becomes "unknown".
			json.put("track_imei", TextUtils.isEmpty(DeviceInfo.getDeviceIdentifier(context))?"unknown":DeviceInfo.getDeviceIdentifier(context));
			// Put as returned; org.json drops the key entirely when the value is null.
			json.put("track_androidid", DeviceInfo.getAndroidId(context));
			json.put("track_ryos", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public String getEncodedParams(Context context) {
		JSONObject json = new JSONObject();
		String data = null;

		try {
			json.put("track_appid", SdkPrefsUtils.getTrackingId(context));
			json.put("track_imei", TextUtils.isEmpty(DeviceInfo.getDeviceIdentifier(context))?"unknown":DeviceInfo.getDeviceIdentifier(context));
			json.put("track_androidid", DeviceInfo.getAndroidId(context));
			json.put("track_ryos", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Same fields as getBaseParams, percent-encoded: {"track_ryos":"android"} would become
			// %7B%22track_ryos%22%3A%22android%22%7D.
			data = URLEncoder.encode(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Java platforms must support UTF-8, so the null left by a failed encode is not expected
		// in practice.
		return data;
	}

	public String getFullParams(Context context) {
		JSONObject json = new JSONObject();

		try {
			json.put("track_appid", SdkPrefsUtils.getTrackingId(context));
			// idfa is always sent as an empty string on this platform.
			json.put("track_idfa", "");
			json.put("track_imei", TextUtils.isEmpty(DeviceInfo.getDeviceIdentifier(context))?"unknown":DeviceInfo.getDeviceIdentifier(context));
			json.put("track_androidid", DeviceInfo.getAndroidId(context));
			json.put("track_network", SdkPrefsUtils.getNetworkType(context));
			json.put("track_op", DeviceInfo.getOperatorName(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

}
