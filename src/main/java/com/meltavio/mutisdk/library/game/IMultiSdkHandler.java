/*
 * Contract for the SDK facade the game calls: initialisation, login, share, pay, role reporting,
 * relaying Activity lifecycle callbacks, account switching, market and exit flows, and access to
 * the customer-service and voice handlers. Results come back through SdkResultCallBack rather than
 * as return values, except for the channel name and the two handler getters.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

public interface IMultiSdkHandler {
	
	/**
	 * In SdkHandler this call also stores hmAppId and hmAppKey as fallbacks and registers the
	 * channel interface, and no other method of that class does this.
	 */
	public  void gameInit(Activity context, String hmAppId, String hmAppKey, SdkResultCallBack callBack);
	public  void gameLogin(Activity context,int loginType, SdkResultCallBack callBack);
	public  void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack callBack);
	
	public  void gamePay(Activity context, String goodId, String goodName, double money, String object, String sid, String sname, int payType, int noLogin, SdkResultCallBack callBack);
	
	public  void submitRoleInfo(String roleId, String roleName, long level, long createTime, String serverId, String serverName);
	public  void submitRoleInfo(HashMap map);
	public  String getGamePublishChannel(Activity context);


	/**
	 * Lifecycle hooks that take the Activity whose callback is being relayed; SdkHandler passes
	 * each one straight through.
	 */
	public  void onDestroy(Activity context);
	public  void onPause(Activity context);
	public  void onResume(Activity context);
	public  void onStart(Activity context);
	public  void onStop(Activity context);
	public  void onRestart(Activity context);
	public  void onNewIntent(Activity context, Intent intent);
	public  void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);
	
	public  void setBackToGameLoginListener(final Activity context, final SdkResultCallBack callBack);
	public void goToMarket(final Activity context, String packageString, final SdkResultCallBack callBack);
	public void changeAcount(final Activity context, final SdkResultCallBack callBack);
	public void setSwitchAccountListener(final Activity context, SdkResultCallBack callBack);
	public void showExitDialog(final Activity context, final SdkResultCallBack callBack);
	public SdkKefuHandler getSdkKefuInstance();
	public SdkVoiceHandler getSdkVoiceInstance();
	
}
