/*
 * Defines the calls a game makes for init, login, payment, sharing, role reporting, account
 * switching, exit and Activity lifecycle forwarding, so implementations can be swapped.
 * MeltaVioSdk forwards to the SDK's SdkHandler, while NullSdk and MultiSdkInterfaceNull do little.
 * Results come back through SdkResultCallBack, as onSuccess with a Bundle or as onFailture with a
 * code and message.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

public interface MultiSdkInterface {

	void gameInit(SdkResultCallBack resultCallBack);

	void gameLogin(Activity activity, int loginType,
			SdkResultCallBack resultCallBack);

	void gamePay(Activity activity,String goodId, String goodName,double money,
				 String object,String sid,String sname, int noLogin,
				 SdkResultCallBack resultCallBack);

	void gameShare(int isShareBySdk, int shareScene, int shareType,
				   Activity activity, String title, String description, String webPageUrl,
				   String shareIconName, String shareIconPath, SdkResultCallBack resultCallBack);

	void submitRoleInfo(HashMap roleInfo);

	void submitRoleInfo(String roleId, String roleName, long level,
			long createTime, String serverId,String serverName);

	/**
	 * May return null, since both fallback implementations do, so callers should check the result.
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
	 * The host activity is expected to call these from its own matching lifecycle methods.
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
