/*
 * Constants for the multi-channel SDK: a properties path and an integer id for each channel, plus
 * a static map from each id to a name, filled when the class loads. Except for the default
 * channel, each file name carries the channel id, so SDK_UC = 2 pairs with config/SDK2.properties.
 */
package com.meltavio.mutisdk.library.game;

import com.meltavio.sdk.library.utils.ChannelNames;

import java.util.HashMap;
import java.util.Map;

public class MultiSdkConfig {

	/**
	 * Prefix shared by every properties path; the paths do not start with a slash.
	 */
	public static final String SDK_CONFIG_PRE = "config/";
	/**
	 * The default channel, id 0, uses a named file instead of SDK0.properties.
	 */
	public static final String SDK_MELTAVIO_CONFIG = SDK_CONFIG_PRE + "multiproperty.properties";
	public static final String SDK_UC_CONFIG = SDK_CONFIG_PRE + "SDK2.properties";
	public static final String SDK_YSDK_CONFIG = SDK_CONFIG_PRE + "SDK3.properties";
	public static final String SDK_OPPO_CONFIG = SDK_CONFIG_PRE + "SDK4.properties";
	public static final String SDK_VIVO_CONFIG = SDK_CONFIG_PRE + "SDK5.properties";
	public static final String SDK_HUAWEI_CONFIG = SDK_CONFIG_PRE + "SDK6.properties";
	public static final String SDK_MEIZU_CONFIG = SDK_CONFIG_PRE + "SDK7.properties";
	public static final String SDK_360_CONFIG = SDK_CONFIG_PRE + "SDK8.properties";
	public static final String SDK_BAIDU_CONFIG = SDK_CONFIG_PRE + "SDK13.properties";
	public static final String SDK_XIAOMI_CONFIG = SDK_CONFIG_PRE + "SDK14.properties";
	public static final String SDK_SAMSUNG_CONFIG = SDK_CONFIG_PRE + "SDK15.properties";
	public static final String SDK_JINLI_CONFIG = SDK_CONFIG_PRE + "SDK16.properties";
	public static final String SDK_SOGOU_CONFIG = SDK_CONFIG_PRE + "SDK17.properties";
	public static final String SDK_NUBIA_CONFIG = SDK_CONFIG_PRE + "SDK18.properties";
	public static final String SDK_PPTV_CONFIG = SDK_CONFIG_PRE + "SDK19.properties";
	public static final String SDK_YOUYI_CONFIG = SDK_CONFIG_PRE + "SDK20.properties";

	/**
	 * Marks no channel; it has no properties file but still gets a map entry. Ids 1 and 9 to 12
	 * are not defined.
	 */
	public static final int SDK_NULL = -1;
	public static final int SDK_MELTAVIO = 0;
	public static final int SDK_UC = 2;
	public static final int SDK_YSDK = 3;
	public static final int SDK_OPPO = 4;
	public static final int SDK_VIVO = 5;
	public static final int SDK_HUAWEI = 6;
	public static final int SDK_MEIZU = 7;
	public static final int SDK_360 = 8;
	public static final int SDK_BAIDU = 13;
	public static final int SDK_XIAOMI = 14;
	public static final int SDK_SAMSUNG = 15;
	public static final int SDK_JINLI = 16;
	public static final int SDK_SOGOU = 17;
	public static final int SDK_NUBIA = 18;
	public static final int SDK_PPTV = 19;
	public static final int SDK_YOUYI = 20;

	/**
	 * Channel id to the channel's name, as ChannelNames gives it.
	 */
	public static final Map<Integer, String> channelMap = new HashMap<Integer, String>();

	static {
		// Must list every channel id constant, at present all 17 including SDK_NULL; a new channel
		// left out of this array gets no entry in channelMap.
		int[] ids = {SDK_NULL, SDK_MELTAVIO, SDK_UC, SDK_YSDK, SDK_OPPO, SDK_VIVO, SDK_HUAWEI, SDK_MEIZU, SDK_360,
				SDK_BAIDU, SDK_XIAOMI, SDK_SAMSUNG, SDK_JINLI, SDK_SOGOU, SDK_NUBIA, SDK_PPTV, SDK_YOUYI};
		for (int id : ids) {
			channelMap.put(id, ChannelNames.getChannelName(id));
		}
	}
	
}
