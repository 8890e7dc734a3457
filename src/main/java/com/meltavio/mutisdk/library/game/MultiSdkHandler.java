/*
 * Bridges a game to a pluggable platform SDK and to the server it activates and checks in with.
 * gameInit stores the activity, loads the MultiSdkInterface adapter, and starts a background
 * activation request that retries on network failure. For every game-use setting except
 * MultiSdkConfig.SDK_MELTAVIO, it also sends an ingame check that records pending (0), passed (1)
 * or failed (-1) in GameSession. gameLogin waits on that state and either shows a blocking failure
 * dialog or forwards the login. Most other calls are forwarded to the adapter, with the UI-related
 * ones posted to the UI thread, so gameInit must run before any of them.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.sdk.library.http.RequestData;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.share.ShareHandler;
import com.meltavio.sdk.library.track.TrackParams;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.FileLogger;
import com.meltavio.sdk.library.utils.GameSession;
import com.meltavio.sdk.library.utils.RetryInterval;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.utils.UpdateChecker;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import org.json.JSONObject;

import java.util.HashMap;

public class MultiSdkHandler implements IMultiSdkHandler {

	/**
	 * Volatile together with the double-checked lock in getInstance, so another thread never sees
	 * a half-built handler.
	 */
	private static volatile MultiSdkHandler instance = null;
	/**
	 * Set by gameInit and read later by the activation and ingame requests, including from their
	 * network callbacks; it stays null until gameInit runs.
	 */
	Activity activity;
	/**
	 * The platform adapter loaded in gameInit. Only some delegating methods check it for null; the
	 * lifecycle and role methods call it directly.
	 */
	MultiSdkInterface sdkapi;
	static final String TAG = MultiSdkHandler.class.getSimpleName();

	private MultiSdkHandler() {
	}

	/**
	 * Counts consecutive failed activation attempts. A successful response resets it to 0, and
	 * each retry thread increments it before sleeping.
	 */
	int repeatNum;

	/**
	 * Starts sendActiveRequest on a new thread so that building the request does not block the
	 * caller, which is usually the UI thread in gameInit.
	 */
	private void doSdkActive() {
		DebugLog.print(TAG, "-----------doSdkActive-------------");
		FileLogger.getInstance()
				.log("=========doActive", 0);

		new Thread(new Runnable() {

			@Override
			public void run() {
				sendActiveRequest();
			}
		}).start();

	}


	/**
	 * Builds the device and app fields, then posts them to the activation URL. This method is
	 * re-entered from retry threads, and each call checks the stored active flag again, so once
	 * activation succeeds, later retries send nothing.
	 */
	final void sendActiveRequest() {
		// The activation request goes out only while the device is not yet recorded as active.
		if (!SdkPrefsUtils.isActive(activity)) {

			RequestData requestData = new RequestData();
			requestData.put("appid",
					AppUtil_OuterAccess.getHmAppid(activity));
			requestData.put("appkey",
					AppUtil_OuterAccess.getHmAppKey(activity));
			requestData.put("deviceId",
					AppUtil_OuterAccess.getDeviceId(activity));
			requestData
			.put("version", AppUtil_OuterAccess.getSdkVersion(activity));
			requestData.put("brand", AppUtil_OuterAccess.getBrand());
			requestData.put("model", AppUtil_OuterAccess.getModel());
			requestData.put("os", AppUtil_OuterAccess.getOs() + "");
			requestData.put("wpi",
					AppUtil_OuterAccess.getWpi(activity) + "");
			requestData.put("hpi",
					AppUtil_OuterAccess.getHpi(activity) + "");
			requestData.put("imei",
					AppUtil_OuterAccess.getIMEI(activity));
			requestData.put("imsi",
					AppUtil_OuterAccess.getIMSI(activity));
			requestData.put("sysversion",
					AppUtil_OuterAccess.getSysversion() + "");
			requestData.put("time", AppUtil_OuterAccess.getTimestamp());
			requestData.put("channelId", SdkPrefsUtils.getAdKey(activity));

			// Tracking parameters are attached only when the stored data-record switch is exactly
			// 1; any other value leaves the track_data field out.
			if (SdkPrefsUtils.getDoOpenDataRecord(activity) == 1) {
				requestData.put("track_data", TrackParams.getInstance().getFullParams(activity));
			}
			// The reply handler is bound to the main looper, so the response logic runs on the UI
			// thread even though this method is called from worker threads.
			AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + SdkUrls.ACTIVE_URL,
					requestData, new Handler(Looper.getMainLooper()) {

						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);

							// what == 1 marks a network success. Every other value goes to the
							// delayed-retry branch below.
							if (msg.what == 1) {
								FileLogger.getInstance().log(
										"=======doActive 激活请求成功",
										0);
								// A reply that reaches the server resets the retry count, even if
								// the server does not confirm activation.
								repeatNum = 0;
								try {
									DebugLog.print(TAG, "handleMessage: "
											+ msg.obj.toString());
									JSONObject jsonObject = new JSONObject(msg.obj
											.toString());
									DebugLog.print(TAG, jsonObject.toString());
									int state = jsonObject.getInt("state");
									// The device is recorded as active only for state 1. Any other
									// state, or a reply that fails to parse, is only logged and is
									// not retried, because retries happen only on network failure.
									if (state == 1) {
										SdkPrefsUtils.setActive(activity, true);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								FileLogger.getInstance().log(
										"=======doActive 激活网络异常  重请次数:"
												+ repeatNum,
										0);
								// 激活失败后延时重试
								new Thread() {
									public void run() {
										try {
											// Trace: after the first failure repeatNum goes from 0
											// to 1, and the thread sleeps
											// RetryInterval.getInterval(1) before retrying. After
											// the ninth consecutive failure it reaches 9, and the
											// check below stops further attempts.
											repeatNum++;
											Thread.sleep(RetryInterval.getInterval(repeatNum));
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										// Allows at most eight retries after the first attempt. A
										// new successful reply resets the counter, which would
										// allow a fresh series of retries.
										if (repeatNum <= 8) {
											sendActiveRequest();
										}
									};

								}.start();
							}
						}
					});
		}
	}

	/**
	 * Lazy singleton. The second null check inside the lock stops two racing threads from each
	 * creating an instance.
	 */
	public static MultiSdkHandler getInstance() {
		if (instance == null) {
			synchronized (MultiSdkHandler.class) {
				if (instance == null) {
					instance = new MultiSdkHandler();
				}
			}
		}
		return instance;

	}

	/**
	 * Reports the device to the server before play and turns the reply into GameSession state,
	 * which gameLogin waits on. It may also start an update check and store the log-upload switch.
	 */
	private void ingame() {
		// Marks the check as pending before the request goes out, so a gameLogin issued in the
		// meantime waits instead of reading a stale result.
		GameSession.getInstance().setState(0);

		AppUtil_OuterAccess.writeLog2File("other sdk  ingame", 0);

		RequestData requestData = new RequestData();
		requestData.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
		requestData.put("deviceId", AppUtil_OuterAccess.getDeviceId(activity));
		requestData.put("channelId",
				AppUtil_OuterAccess.getChannelId(activity));
		requestData
				.put("sversion", AppUtil_OuterAccess.getSdkVersion(activity));
		requestData.put("integrateWx",
				AppUtil_OuterAccess.getIsUseWxSdk(activity));
		requestData.put("pver",
				SdkPrefsUtils.getVersionCode(activity) + "");
		DebugLog.print(TAG, "----------ingame------------");
		// new Handler() binds to the looper of the calling thread, so this method has to be called
		// on a thread that has one, such as the UI thread from gameInit.
		AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + SdkUrls.INGAME_URL, requestData,
				new Handler() {
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);

						if (msg.what == 1) {
							// 进游戏之前的sdk激活验证
							try {
								JSONObject inGameObj;
								inGameObj = new JSONObject(msg.obj.toString());

								int state = inGameObj.getInt("state");
								AppUtil_OuterAccess.writeLog2File("other sdk  ingame  state =" + state, 0);
								if (state == 1) {
									// The state is set to passed before the data object is parsed.
									// If the data or vinfo object, or a vinfo field read for a
									// positive lastVer, is missing, the catch block below turns it
									// back to -1.
									GameSession.getInstance().setState(1);
									JSONObject data = inGameObj
											.getJSONObject("data");
									DebugLog.print(TAG, "ingame:"+data.toString());

									JSONObject vinfo = data.getJSONObject("vinfo");

									DebugLog.print(TAG, "handleMessage:1 vinfo="+vinfo.toString());
									int ver = vinfo.getInt("lastVer");
									AppUtil_OuterAccess.writeLog2File("other sdk  ingame  lastVer =" + ver, 0);
									// lastVer 0 or less skips the update check entirely. A
									// positive lastVer with an empty downUrl also skips it.
									if (ver > 0) {
										int forcedUpdate = vinfo
												.getInt("forcedUpdate");
										String downUrl = vinfo
												.getString("downUrl");
										String verName = vinfo
												.getString("verName");

										DebugLog.print(TAG, "handleMessage:2 vinfo="+vinfo.toString());
										if (!TextUtils.isEmpty(downUrl)) {
											new UpdateChecker(activity).checkUpdate(
												ver, forcedUpdate, downUrl, verName);
										}
									}




									// simple_switch is optional. When it is present but has no
									// log_switch, the stored log-upload flag is set to 0.
									if(data.has("simple_switch")) {
										JSONObject simple_switch=data.getJSONObject("simple_switch");

										int doOpenLogUpload=simple_switch.optInt("log_switch",0);
										SdkPrefsUtils.setDoOpenLogUpload(activity,doOpenLogUpload);

									}

								} else if (state == 0) {
									DebugLog.print(TAG, "INGAME_URL:state == 0: inGameFail");
									GameSession.getInstance().setState(-1);
								} else {
									GameSession.getInstance().setState(-1);
								}
							} catch (Exception e) {
								GameSession.getInstance().setState(-1);
								e.printStackTrace();
								DebugLog.print(TAG, "INGAME_URL:Exception： inGameFail");
								AppUtil_OuterAccess.writeLog2File("other sdk  ingame  Exception", 0);
							}
						} else {
							// A network failure is treated the same as a rejected check, so
							// gameLogin will show the failure dialog.
							GameSession.getInstance().setState(-1);

							DebugLog.print(TAG, "handleMessage: 采集失败");
							AppUtil_OuterAccess.writeLog2File("msg.what == 0  网络异常", 0);
						}
					};
				});
	}




	/**
	 * 切换账号时会调用到SDKAPI层
	 */
	@Override
	public void changeAcount(Activity activity, final SdkResultCallBack back) {
		// When the adapter is not loaded yet, nothing happens and the callback is never invoked.
		// The same applies to the other null-guarded delegations.
		DebugLog.print(TAG, "------------changeAcount called.--------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					sdkapi.changeAccount(activity, back);
				}
			});
		}

	}

	/**
	 * 游戏sdk初始化
	 */
	@Override
	public void gameInit(Activity activity, String appId, String appKey,
			SdkResultCallBack back) {
		DebugLog.print(TAG, "-----------gameInit--------------");
		// Must be stored before doSdkActive and ingame run, because both read this field,
		// including from their callbacks.
		this.activity = activity;

		//初始化设备标识
		try {
			// A failure here is only printed, and start-up continues. The device ID logged next
			// may then be whatever was stored before.
			SdkPrefsUtils.initDeviceId(activity);
		}catch (Exception e){
		    e.printStackTrace();
		}

		FileLogger.getInstance().log("deviceid:" + SdkPrefsUtils.loadDeviceId(activity),
				0);
		DebugLog.print(TAG,SdkPrefsUtils.loadDeviceId(activity)+"====================");
		// The adapter is fetched before either branch, so the sdkapi.gameInit calls below always
		// have it.
		sdkapi = MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface();


		//判断游戏是否使用中心化sdk
		if (AppUtil_OuterAccess.getGameUseSdk(activity) == MultiSdkConfig.SDK_MELTAVIO) {
			// 不使用中心sdk 只做激活 不走门禁

			doSdkActive();
			// Both branches activate the device and initialise the adapter. Only the other branch
			// runs the ingame check, which is the only code shown that sets GameSession state.
			sdkapi.gameInit(back);

		} else {
			doSdkActive();
			ingame();
			sdkapi.gameInit(back);

		}

	}

	/**
	 * 游戏sdk的登录
	 */
	@Override
	public void gameLogin(final Activity activity,final int loginType,final SdkResultCallBack back) {
		DebugLog.print(TAG, "-----------gameLogin called.-------------");

	    // The login trace is notified first, before the adapter check, so it runs even when the
	    // login is dropped because sdkapi is null.
	    AppUtil_OuterAccess.getHmLoginTrace().onBefore(activity);
		FileLogger.getInstance().log("gameLogin called",
				0);

		// 先判断接口是否已经初始化好了
		if (sdkapi != null) {
			// A worker thread waits here so that the caller's thread is not held while the ingame
			// check is pending. The loop polls without sleeping until the state leaves 0.
			new Thread() {
				public void run() {
					
					//等待ingame执行结果
					while (GameSession.getInstance().getState() == 0) {

					}
					
					// The result is handled on the UI thread because it either builds a dialog or
					// calls into the adapter's login UI.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
				
							// For -1, the login is never forwarded. The dialog's only exit is the
							// button that finishes the activity.
							if (GameSession.getInstance().getState() == -1) {
								final Dialog alertDialog = new Dialog(activity,
										AppUtil_OuterAccess.getIdByName("hand_WaitProgressDialog","style",activity.getPackageName(), activity));
								View view = View
										.inflate(
												activity,
												AppUtil_OuterAccess
														.getIdByName(
																"hand_layout_ingame_fail_tip",
																"layout",
																activity.getPackageName(), activity),
												null);

								Button btn = (Button) view
										.findViewById(AppUtil_OuterAccess
												.getIdByName(
														"id_layout_gameexit_true",
														"id",
														activity.getPackageName(), activity));
								btn.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										activity.finish();
									}
								});

								alertDialog.addContentView(view,
										new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.WRAP_CONTENT));
								

								alertDialog.show();
								
							} else {
								// Any state other than -1 counts as passed. The voice module is
								// initialised before the adapter's login starts.
								com.meltavio.sdk.library.app.SdkHandler.getInstance().getSdkVoiceInstance()
										.init(activity);
								sdkapi.gameLogin(activity, loginType, back);
							}
							
						}
					});
					
				};
				
			}.start();
			
		}

	}

	/**
	 * 游戏sdk的支付
	 */
	@Override
	public void gamePay(Activity activity, String goodId, String goodName,
			double money, String object, String sid, final String sname,
			final int payType, int noLogin, final SdkResultCallBack back) {
		DebugLog.print(TAG, "-----------gamePay called.------------");

		// payType is not passed on. The adapter receives noLogin in the position after sname.
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// The adapters take one int, which reaches SdkInit.gamePay as isNoLogin.
					sdkapi.gamePay(activity, goodId, goodName, money, object,
							sid, sname, noLogin, back);
				}
			});
		}
	}

	@Override
	public void gameShare(int isShareBySdk, int shareScene, int shareType,
			final Activity activity, String title, String description,
			String webPageUrl, String shareIconName, String shareIconPath,
			final SdkResultCallBack back) {
		
		DebugLog.print(TAG, "-----------gameShare-------");
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Modes 0 to 2 are handled by the built-in ShareHandler, and mode 3 by the
				// adapter. Any other value does nothing and never calls back.
				if (isShareBySdk == 0
						|| isShareBySdk == 1
						|| isShareBySdk == 2) {
					ShareHandler.getInstance().share(isShareBySdk, shareScene, shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, back);
				} else if (isShareBySdk == 3){
					sdkapi.gameShare(isShareBySdk, shareScene, shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, back);
				}
			}
		});
		
		
		
	}

	@Override
	public void goToMarket(Activity activity, String data, SdkResultCallBack back) {

		// Wraps the game callback in the library's callback type, so that the library's result
		// reaches the game through the game's own interface.
		com.meltavio.sdk.library.app.SdkHandler.getInstance().goToMarket(activity, data, new com.meltavio.sdk.library.app.SdkResultCallBack() {

			@Override
			public void onSuccess(Bundle bundle) {
				// Only success is reported. Any data in the library's bundle is dropped and an
				// empty bundle is passed on.
				back.onSuccess(new Bundle());
			}

			@Override
			public void onFailture(int code, String msg) {
				// The library's error code is replaced with 0; only the message is passed through.
				back.onFailture(0, msg);
			}
		});
	}

	/**
	 * 游戏onActivityResult
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		DebugLog.print(TAG, "-------------onActivityResult called.-------------");
		// There is no null check here or in the other lifecycle methods, so gameInit has to run
		// before the activity forwards any of them.
		sdkapi.onActivityResult(activity, requestCode, resultCode, data);

	}

	/**
	 * 游戏onDestroy
	 */
	@Override
	public void onDestroy(Activity activity) {
		DebugLog.print(TAG, "--------------onDestroy called.-----------");
		sdkapi.onDestroy(activity);
	

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		DebugLog.print(TAG, "--------------onNewIntent called.--------------");
		sdkapi.onNewIntent(activity, intent);

	}

	@Override
	public void onPause(Activity activity) {
		DebugLog.print(TAG, "------------onPause called.-----------");
		// Pauses the tracking agent before the adapter, pairing with the resume in onResume.
		DCTrackingAgent.pause(activity);
		sdkapi.onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		DebugLog.print(TAG, "onRestart called.");
		sdkapi.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		DebugLog.print(TAG, "-----------onResume called.-------------");
		DCTrackingAgent.resume(activity);
		sdkapi.onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {
		DebugLog.print(TAG, "------------onStart called.------------");
		sdkapi.onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		DebugLog.print(TAG, "-----------------onStop called.---------------");
		sdkapi.onStop(activity);

	}

	@Override
	public void setBackToGameLoginListener(Activity activity,final SdkResultCallBack back) {
		DebugLog.print(TAG, "setBackToGameLoginListener called.");
		
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					sdkapi.setBackToGameLoginListener(activity, back);
				}
			});
		}
	
	}

	@Override
	public void setSwitchAccountListener(Activity activity,
			final SdkResultCallBack back) {
		DebugLog.print(TAG, "------------setSwitchAccountListener called.---------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					sdkapi.setSwitchAccountListener(activity, back);
				}
			});
		}

	}

	/**
	 * 游戏sdk显示退出框
	 */
	@Override
	public void showExitDialog(Activity activity,final SdkResultCallBack back) {
		DebugLog.print(TAG, "------------showExitDialog called.--------------");

		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					sdkapi.showExitDialog(activity, back);
				}
			});
		}
	

	}

	/**
	 * 游戏sdk上送角色信息
	 */
	@Override
	public void submitRoleInfo(String roleId, String roleName,
			long level, long createTime, String serverId, String serverName) {
		DebugLog.print(TAG, "------------submitRoleInfo called.-------------");
		// Forwards the role fields unchanged and on the caller's thread, not posted to the UI
		// thread.
		sdkapi.submitRoleInfo(roleId, roleName, level, createTime, serverId, serverName);

	}
	/**
	 * 游戏sdk上送角色信息
	 */
	@Override
	public void submitRoleInfo(HashMap map) {
		DebugLog.print(TAG, "-----------submitRoleInfo called.----------------");
		// Map-based variant. The map is passed through as given, and the adapter interprets its
		// keys.
		sdkapi.submitRoleInfo(map);
	}




	@Override
	public String getGamePublishChannel(Activity activity) {
		// Comes straight from the app utilities and does not depend on gameInit or the adapter.
		return AppUtil_OuterAccess.getGamePublishChannel(activity);
	
	}

	@Override
	public SdkKefuHandler getSdkKefuInstance() {
		// Customer-service and voice handlers come from the shared SdkHandler singleton, not from
		// the platform adapter.
		return com.meltavio.sdk.library.app.SdkHandler.getInstance()
				.getSdkKefuInstance();
	}

	@Override
	public SdkVoiceHandler getSdkVoiceInstance() {
		return com.meltavio.sdk.library.app.SdkHandler.getInstance()
				.getSdkVoiceInstance();
	}

}
