package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

/**
 * Common contract that every channel SDK adapter implements. Game code calls only these methods,
 * so adapters can be swapped without touching callers.
 */
public interface MultiSdkInterface {

	void gameInit(SdkResultCallBack resultCallBack);

	/**
	 * expectOrientation is passed through unchanged to the underlying SDK's login screen.
	 */
	void gameLogin(Activity activity, int expectOrientation,
			SdkResultCallBack resultCallBack);

	void gamePay(Activity activity,String appOrderId, String productName,double productPrice,
				 String userId,String userName,String customInfo, int expectOrientation,
				 SdkResultCallBack resultCallBack);

	void gameShare(int shareType, int sharePos, int expectOrientation,
				   Activity activity, String title, String subTitle, String iconUrl,
				   String imgUrl, String url, SdkResultCallBack resultCallBack);

	/**
	 * Two overloads exist. The adapters shown here leave both empty or only log.
	 */
	void submitRoleInfo(HashMap roleInfo);

	void submitRoleInfo(String roleName, String roleId, long roleCombat,
			long accountLevel, String accountName,String serverId);

	/**
	 * May return null. The fallback implementations return null, so callers must check before use.
	 */
	SdkKefuHandler getSdkKefuInstance();

	SdkVoiceHandler getSdkVoiceInstance();

	void setBackToGameLoginListener(Activity activity,
			SdkResultCallBack resultCallBack);

	void setSwitchAccountListener(Activity activity,
			SdkResultCallBack resultCallBack);

	void changeAccount(Activity activity, SdkResultCallBack resultCallBack);

	void showExitDialog(Activity activity, SdkResultCallBack resultCallBack);

	/**
	 * Activity lifecycle hooks. The host activity must forward each of its callbacks here so the
	 * SDK can track its state.
	 */
	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStart(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data);

	void onNewIntent(Activity activity, Intent intent);

	void onRestart(Activity activity);

}
