/*
 * A fallback whose init and login fail at once. Both show a long Toast on the constructor's
 * activity and call onFailture with code 0 and the same fixed init-failure message, and gameInit
 * also writes that message to FileLogger. showExitDialog finishes the given activity, the two
 * getters return null, and the rest do nothing.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.FileLogger;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

public class NullSdk implements MultiSdkInterface {

	private static final String TAG = NullSdk.class.getSimpleName();


	/**
	 * gameInit and gameLogin both show their Toast on this activity rather than on an argument, so
	 * it must stay valid for as long as they can be called.
	 */
	private Activity initActivity;

	public NullSdk(Activity activity) {
		this.initActivity = activity;
	}

	@Override
	public void gameInit(SdkResultCallBack back) {

		FileLogger.getInstance().log("NullSdk-初始化失败,请退出重进",0);
		// Toast.makeText needs a Looper thread, so gameInit and gameLogin should run on the UI
		// thread. Their callbacks are called without a null check and so must be non-null.
		Toast.makeText(initActivity, "NullSdk-初始化失败,请退出重进", Toast.LENGTH_LONG).show();
		back.onFailture(0,"NullSdk-初始化失败,请退出重进");

	}

	@Override
	public void gameLogin(Activity activity, int loginType, SdkResultCallBack resultCallBack) {
		Toast.makeText(initActivity, "NullSdk-初始化失败,请退出重进", Toast.LENGTH_LONG).show();
		resultCallBack.onFailture(0,"NullSdk-初始化失败,请退出重进");
	}

	@Override
	public void gamePay(Activity activity, String goodId, String goodName, double money, String object, String sid, String sname, int noLogin, SdkResultCallBack resultCallBack) {

	}

	@Override
	public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack resultCallBack) {

	}

	@Override
	public void submitRoleInfo(HashMap roleInfo) {

	}

	@Override
	public void submitRoleInfo(String roleId, String roleName, long level, long createTime, String serverId, String serverName) {

	}

	@Override
	public SdkKefuHandler getSdkKefuInstance() {
		return null;
	}

	@Override
	public SdkVoiceHandler getSdkVoiceInstance() {
		return null;
	}

	@Override
	public void setBackToGameLoginListener(Activity activity, SdkResultCallBack resultCallBack) {

	}

	@Override
	public void setSwitchAccountListener(Activity activity, SdkResultCallBack resultCallBack) {

	}

	@Override
	public void changeAccount(Activity activity, SdkResultCallBack resultCallBack) {

	}

	@Override
	public void showExitDialog(Activity activity, SdkResultCallBack resultCallBack) {

		// No dialog is shown: a non-null activity is finished at once, and resultCallBack is never
		// called.
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void onRestart(Activity activity) {

	}
}
