/*
 * ApiUrls.baseUrl copies ServerConfig.getBaseUrl() once, when the class is initialized.
 */
package com.meltavio.sdk.library.d;

public class ApiUrls {

	public static final String baseUrl = ServerConfig.getBaseUrl();

}
