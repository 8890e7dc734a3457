package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.meltavio.sdk.library.utils.SdkPrefsUtils;

/**
 * Empty pass-through screen that LoginSelectActivity.onStart opens when the login screen comes
 * back without the game's SdkInit.onResume having run; it closes itself at once.
 */
public class BlankActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(SdkPrefsUtils.getResourceId("hand_activity_blank", "layout", getPackageName(), this));
		finish();
	}
}
