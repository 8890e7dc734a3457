/*
 * Turns a MultiSdkConfig channel code into a short channel label; a code that matches no constant
 * gives an empty string.
 */
package com.meltavio.sdk.library.utils;

import com.meltavio.mutisdk.library.game.MultiSdkConfig;

public class ChannelNames {
	
	public static String getChannelName(int code){
		String channel = "";
		// Codes are compared in this order and the first equal constant decides the label; for
		// example, SDK_YSDK gives "YYB".
		if(code==MultiSdkConfig.SDK_MELTAVIO)
			channel="meltavio";
		else if(code==MultiSdkConfig.SDK_XIAOMI)
			channel="XIAOMI";
		else if(code==MultiSdkConfig.SDK_BAIDU)
			channel="BAIDU";
		else if(code==MultiSdkConfig.SDK_YSDK)
			channel="YYB";
		else if(code==MultiSdkConfig.SDK_OPPO)
			channel="OPPO";
		else if(code==MultiSdkConfig.SDK_VIVO)
			channel="VIVO";
		else if(code==MultiSdkConfig.SDK_HUAWEI)
			channel="HUAWEI";
		else if(code==MultiSdkConfig.SDK_UC)
			channel="UC";
		else if(code==MultiSdkConfig.SDK_MEIZU)
			channel="MEIZU";
		else if(code==MultiSdkConfig.SDK_360)
			channel="360";

		return channel;
	}
}
