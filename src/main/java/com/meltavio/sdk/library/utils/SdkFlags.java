/*
 * Holds two global debug switches, both false until some code assigns them.
 */
package com.meltavio.sdk.library.utils;

public class SdkFlags {
	public static boolean isDebug = false;
	public static boolean isTestdemoDebug = false;
}
