/*
 * Singleton facade the game calls for every SDK feature. Each IMultiSdkHandler method logs its
 * name through DebugLog and passes its arguments unchanged to the method of the same name on the
 * MultiSdkHandler singleton. gameInit also writes to FileLogger and first registers the channel
 * interface through MultiSdkInterfaceUtil. The only method outside the interface,
 * initHSdkApplication, calls ApplicationInitUtil instead.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.application.ApplicationInitUtil;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.FileLogger;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

public class SdkHandler implements IMultiSdkHandler{

	private static final String TAG = SdkHandler.class.getSimpleName();
	/**
	 * Volatile, so under the Java memory model the double-checked locking in getInstance cannot
	 * publish a partly constructed instance.
	 */
	private static volatile SdkHandler instance = null;

	private SdkHandler() {
	}

	/**
	 * The first null check skips the lock once the instance exists; the second, inside the lock,
	 * stops two threads that both saw null from each creating an instance.
	 */
	public static SdkHandler getInstance() {
		if (instance == null) {
			synchronized (SdkHandler.class) {
				if (instance == null) {
					instance = new SdkHandler();
				}
			}
		}
		return instance;
	}

	private MultiSdkInterface sdkapi;
	private Activity activity;


	/**
	 * Stores the app id and key as fallbacks when the app has none, then registers the channel's
	 * MultiSdkInterface; only gameInit calls this.
	 */
	private void init(Activity activity, String appId, String appKey){
		MultiSdkInterfaceUtil.setMultiSdkInterface(activity, appId, appKey);

	}



	/**
	 * 切换用户
	 * @param activity
	 * @param callBack
	 */
	@Override
	public void changeAcount(Activity activity, SdkResultCallBack callBack) {
		DebugLog.print(TAG, "changeAcount");
		MultiSdkHandler.getInstance().changeAcount(activity, callBack);
	}

	/**
	 * 游戏初始化
	 *
	 * @param context
	 * @param callBack
	 */
	@Override
	public void gameInit(Activity context, String hmAppId, String hmAppKey, SdkResultCallBack callBack) {
		DebugLog.print(TAG, "gameInit");
		FileLogger.getInstance().log("gameinit", 0);
		// Runs before the call is forwarded, so the channel interface and any fallback app id and
		// key are already set when MultiSdkHandler handles gameInit.
		init(context, hmAppId, hmAppKey);
		MultiSdkHandler.getInstance().gameInit(context, hmAppId, hmAppKey, callBack);
	}

	/**
	 * 游戏登录
	 *
	 * @param context
	 * @param loginType
	 * @param callBack
	 */
	@Override
	public void gameLogin(Activity context, int loginType, SdkResultCallBack callBack) {
		DebugLog.print(TAG, "gameLogin");
		MultiSdkHandler.getInstance().gameLogin(context, loginType, callBack);

	}

	/**
	 * 分享
	 */
	@Override
	public void gameShare(int isShareBySdk, int shareScene, int shareType, final Activity context, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack callBack) {
		DebugLog.print(TAG, "gameShare");
		// The nine share parameters and the callback pass through in the same order, so
		// isShareBySdk and the scene and type codes are read further down the chain.
		MultiSdkHandler.getInstance().gameShare(isShareBySdk, shareScene, shareType, context, title, description, webPageUrl, shareIconName, shareIconPath, callBack);
	}

	/**
	 * 游戏支付
	 */
	@Override
	public void gamePay(Activity context, String goodId, String goodName, double money, String object, String sid, String sname, int payType, int noLogin,SdkResultCallBack payCallBack) {
		DebugLog.print(TAG, "gamePay");
		// money is a double that is passed on unchanged, with no rounding or checks here.
		MultiSdkHandler.getInstance().gamePay(context, goodId, goodName, money, object, sid, sname, payType, noLogin, payCallBack);
	}

	/**
	 * 提交角色信息
	 */
	@Override
	public void submitRoleInfo(String roleId,String roleName, long level, long createTime, String serverId,
			String serverName) {
		DebugLog.print(TAG, "submitRoleInfo");
		MultiSdkHandler.getInstance().submitRoleInfo(roleId, roleName, level, createTime, serverId, serverName);
	}

	/**
	 * 游戏发行渠道
	 *
	 * @return
	 */
	@Override
	public String getGamePublishChannel(Activity context) {
		DebugLog.print(TAG, "getGamePublishChannel");
		// Returns whatever channel name MultiSdkHandler gives, with no caching.
		return MultiSdkHandler.getInstance().getGamePublishChannel(context);
	}

	/**
	 * Lifecycle relays: each one is a log line and a direct forward, so any rules about call order
	 * come from MultiSdkHandler.
	 */
	@Override
	public void onDestroy(Activity context) {
		DebugLog.print(TAG, "onDestroy");
		MultiSdkHandler.getInstance().onDestroy(context);
	}

	@Override
	public void onPause(Activity context) {
		DebugLog.print(TAG, "onPause");
		MultiSdkHandler.getInstance().onPause(context);
	}

	@Override
	public void onResume(Activity context) {
		DebugLog.print(TAG, "onResume");
		MultiSdkHandler.getInstance().onResume(context);
	}

	@Override
	public void onStart(Activity context) {
		DebugLog.print(TAG, "onStart");
		MultiSdkHandler.getInstance().onStart(context);
	}

	@Override
	public void onStop(Activity context) {
		DebugLog.print(TAG, "onStop");
		MultiSdkHandler.getInstance().onStop(context);
	}

	@Override
	public void onRestart(Activity context) {
		DebugLog.print(TAG, "onRestart");
		MultiSdkHandler.getInstance().onRestart(context);
	}

	@Override
	public void onNewIntent(Activity context, Intent intent) {
		DebugLog.print(TAG, "onNewIntent");
		// The new Intent is passed on as received, so the channel layer sees it unchanged.
		MultiSdkHandler.getInstance().onNewIntent(context, intent);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		DebugLog.print(TAG, "onActivityResult");
		MultiSdkHandler.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	/**
	 * @param activity
	 * @param callBack
	 */
	@Override
	public void setBackToGameLoginListener(final Activity activity,	final SdkResultCallBack callBack) {
		DebugLog.print(TAG, "setBackToGameLoginListener");
		// This only registers the listener through MultiSdkHandler; the callback fires from there,
		// not from this class.
		MultiSdkHandler.getInstance().setBackToGameLoginListener(activity, callBack);
	}

	@Override
	public void goToMarket(Activity context, String packageString,
						   SdkResultCallBack callBack) {
		DebugLog.print(TAG, "goToMarket");
		MultiSdkHandler.getInstance().goToMarket(context, packageString, callBack);
	}

	@Override
	public void setSwitchAccountListener(Activity activity, SdkResultCallBack callBack) {
		DebugLog.print(TAG, "setSwitchAccountListener");
		MultiSdkHandler.getInstance().setSwitchAccountListener(activity, callBack);
	}

	@Override
	public void showExitDialog(Activity activity, SdkResultCallBack callBack) {
		DebugLog.print(TAG, "showExitDialog");
		MultiSdkHandler.getInstance().showExitDialog(activity, callBack);
	}
	
	/**
	 * Passes only the application context to ApplicationInitUtil.
	 */
	@Deprecated
	public void initHSdkApplication(Application application){
		ApplicationInitUtil.getInstance().init(application.getApplicationContext());
	}

	@Override
	public SdkKefuHandler getSdkKefuInstance(){
		DebugLog.print(TAG, "getSdkKefuInstance");
		// Returns the handler object from MultiSdkHandler as it is, so a null from there reaches
		// the caller.
		return MultiSdkHandler.getInstance().getSdkKefuInstance();
	}

	@Override
	public SdkVoiceHandler getSdkVoiceInstance(){
		DebugLog.print(TAG, "getSdkVoiceInstance");
		return MultiSdkHandler.getInstance().getSdkVoiceInstance();
	}

	@Override
	public void submitRoleInfo(HashMap map) {
		DebugLog.print(TAG, "submitRoleInfo");
		MultiSdkHandler.getInstance().submitRoleInfo(map);
	}
}
