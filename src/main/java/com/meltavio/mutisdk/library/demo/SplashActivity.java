package com.meltavio.mutisdk.library.demo;

import android.content.Intent;
import android.os.Bundle;

import com.meltavio.sdk.library.utils.a_2;
import com.meltavio.sdk.library.utils.l;
import com.umeng.message.UmengNotifyClickActivity;

/**
 * Trampoline screen: it relaunches the activity class named by a_2.an and closes itself, so
 * nothing is ever shown here.
 */
public class SplashActivity extends UmengNotifyClickActivity {

	private String TAG = "SplashActivity";

	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		l.a(TAG, "******onCreate**********");
		Intent intent = new Intent();
		String defaultActivity = a_2.an(this);
		intent.setClassName(this, defaultActivity);
		startActivity(intent);
		finish();
	}

	@Override
	public void onMessage(Intent intent) {
		super.onMessage(intent);
		// Only the "body" extra of the push message is read, and it is just logged.
		String body = intent.getStringExtra("body");
		l.a(TAG,body);
	}
}
