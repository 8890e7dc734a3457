package com.meltavio.mutisdk.library.demo;

import android.content.Intent;
import android.os.Bundle;

import com.meltavio.sdk.library.push.PushMaster;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.utils.DebugLog;
import com.umeng.message.UmengNotifyClickActivity;

/**
 * Trampoline screen: it starts the activity class that SdkPrefsUtils.getMainActName names (config
 * key mactname) and closes itself, so nothing is ever shown here.
 */
public class SplashActivity extends UmengNotifyClickActivity {

	private String TAG = "SplashActivity";

	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		DebugLog.print(TAG, "******onCreate**********");
		PushMaster.getInstance().onCreate(this);
		Intent intent = new Intent();
		String defaultActivity = SdkPrefsUtils.getMainActName(this);
		intent.setClassName(this, defaultActivity);
		startActivity(intent);
		finish();
	}

	@Override
	public void onMessage(Intent intent) {
		super.onMessage(intent);
		// Only the "body" extra of the push message is read, and it is just logged.
		String body = intent.getStringExtra("body");
		DebugLog.print(TAG,body);
	}
}
