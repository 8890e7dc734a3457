/*
 * Holds four static string keys, userid, appid, token and username.
 */
package com.meltavio.mutisdk.library.game;

public class SdkCallCPParams {
	public static String ACCOUNTID = "userid";
	public static String PLATFORMID = "appid";
	public static String TOKEN = "token";
	public static String USERNAME = "username";
}
