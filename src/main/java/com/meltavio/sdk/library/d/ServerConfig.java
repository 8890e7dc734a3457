/*
 * Holds the server base URL as a mutable static. setBaseUrl changes what getBaseUrl returns, but
 * not ApiUrls.baseUrl once ApiUrls has been loaded.
 */
package com.meltavio.sdk.library.d;

public class ServerConfig {

	public static String baseUrl = "https://sdks.example";

	// 获取当前服务器地址
	public static String getBaseUrl() {
		return baseUrl;
	}

	// 设置服务器地址
	public static void setBaseUrl(String baseUrl) {
		ServerConfig.baseUrl = baseUrl;
	}

}
