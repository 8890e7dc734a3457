/*
 * An Application subclass whose onCreate only logs a marker, which is printed only while
 * DebugLog.ENABLED is true.
 */
package com.meltavio.sdk.library.readconfig;

import android.app.Application;

import com.meltavio.sdk.library.utils.DebugLog;

public class ConfigApplication extends Application {
	private static final String TAG = ConfigApplication.class
			.getSimpleName();
	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.print(TAG, "=====onCreate=======");
		
		
	}
}
