package com.meltavio.sdk.library.utils;

public class ChannelNames {
	
	/**
	 * Maps a channel code to a name; codes with no mapping, such as 1 or 9, give "".
	 */
	public static String getChannelName(int code){
		String channel = "";
		if(code==0)
			channel="meltavio";
		else if(code==14)
			channel="XIAOMI";
		else if(code==13)
			channel="BAIDU";
		else if(code==3)
			channel="YYB";
		else if(code==4)
			channel="OPPO";
		else if(code==5)
			channel="VIVO";
		else if(code==6)
			channel="HUAWEI";
		else if(code==2)
			channel="UC";
		else if(code==7)
			channel="MEIZU";
		else if(code==8)
			channel="360";

		return channel;
	}
}
