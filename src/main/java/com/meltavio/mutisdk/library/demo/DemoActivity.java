/*
 * Demo activity that shows a layout and holds three helpers: a builder for a resource URI, a share
 * flow that keeps only matching share targets, and a handler that writes a fixed string to a file
 * on external storage and reports the result with toasts.
 */
package com.meltavio.mutisdk.library.demo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.quavivex.fzxy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hand_layout_changeaccount_pop);
	}
	
	public Uri drawableToUri() {
		Resources r = getResources();
		return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
				+ "://" + r.getResourcePackageName(R.mipmap.hand_home_icon)
				+ '/' + r.getResourceTypeName(R.mipmap.hand_home_icon) + '/'
				+ r.getResourceEntryName(R.mipmap.hand_home_icon));
	}
	
	private void initShareIntent() {  
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		List<ResolveInfo> resInfo = this.getPackageManager()
				.queryIntentActivities(shareIntent, 0);
		if (!resInfo.isEmpty()) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			for (ResolveInfo info : resInfo) {
				Intent targeted = new Intent(Intent.ACTION_SEND);
				targeted.setType("text/plain");
				ActivityInfo activityInfo = info.activityInfo;
				// judgment package name
				if (activityInfo.packageName.contains("com.sina.weibo") || activityInfo.name.contains("tencent")) {
					targeted.putExtra(Intent.EXTRA_TEXT, "分享内容");
					targeted.setPackage(activityInfo.packageName);
					targetedShareIntents.add(targeted);
				}
			}
			if (targetedShareIntents.isEmpty()) {
				return;
			}
			// then choose you share component
			Intent chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0), "Select app to share");
			if (chooserIntent == null) {
				return;
			}
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
			try {
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(DemoActivity.this, "Can't find sharecomponent to share", Toast.LENGTH_SHORT).show();
			}
		}
	}  

	
	/**
	 * Writes helloworld to log.txt in the external storage root and replaces any earlier content,
	 * because the stream does not append; a failure shows the exception message in a long toast.
	 */
	public void showShare(View v){
		File sdcard = Environment.getExternalStorageDirectory();
		File logFile = new File(sdcard, "log.txt");
		if (!logFile.getParentFile().exists()) {
			logFile.getParentFile().mkdirs(); // 創建分类的文件目錄
		}
		FileOutputStream fos=null;
		try {
			fos=new FileOutputStream(logFile.getAbsolutePath()); 
			fos.write("helloworld".getBytes());
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "报错1："+e.getMessage(), Toast.LENGTH_LONG).show();
		}finally{
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// This toast shows whether or not the write succeeded.
		Toast.makeText(this, "helloword", Toast.LENGTH_LONG).show();
	}


}
