/*
 * Demo activity with public handlers that each take a View: one captures a screenshot through
 * ScreenshotUtil, and two write lines through the FileLogger singleton.
 */
package com.meltavio.mutisdk.library.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltavio.sdk.library.utils.FileLogger;
import com.meltavio.sdk.library.utils.ScreenshotUtil;
import com.quavivex.fzxy.R;

public class Demo2Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hand_activity_blank);
	}
	
	public  void screenshot(View v){
		new ScreenshotUtil().capture(this);
	}
	public void write2File(View v){
		for(int i=0;i<10;i++){
			FileLogger.getInstance().log("helloworld======"+i, 0);
		}
	}
	public void filePath(View v){
		// Unlike write2File, this handler calls init with the activity before it logs.
		FileLogger.getInstance().init(this).log("helloword", 0);
	}
	
}
