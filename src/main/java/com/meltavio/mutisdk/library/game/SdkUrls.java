/*
 * Base URL taken from ServerConfig plus fixed API paths, each of which starts with a slash.
 */
package com.meltavio.mutisdk.library.game;

import com.meltavio.sdk.library.d.ServerConfig;

public class SdkUrls {

	/**
	 * Read once when the class loads and not final, so later changes in ServerConfig are not
	 * picked up unless this field is reassigned.
	 */
	public static String BASE_URL = ServerConfig.getBaseUrl();
	
	public final static String VERIFYUSER_URL = "/api/check/user"; // 校验用户登录Token
	public final static String PAYORDER_URL = "/api/pay/order";  //后台订单地址
	public final static String ACTIVE_URL = "/api/active";   // 激活接口
	public final static String INGAME_URL = "/api/ingame";   // 游戏登入
	public final static String TOURIST_URL = "/api/v1/touristLogin";  //游客模式链接
	public final static String YSDKNOTIFY_URL = "/api/v1/ysdkClientNotify";  //Ysdk回调地址

}
