/*
 * Logs at info level only while the static ENABLED flag is true.
 */
package com.meltavio.sdk.library.utils;

import android.util.Log;

public class DebugLog {

	public static boolean ENABLED = false;
	public static void print(String tag, String msg) {
		if(ENABLED)
			Log.i(tag, msg);
	}
}
