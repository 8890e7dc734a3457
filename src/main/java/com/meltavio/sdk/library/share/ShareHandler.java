package com.meltavio.sdk.library.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.view.SharePop;

/**
 * The SDK's own (WeChat) share, as SdkInit.gameShare does it: 1 shows the chooser popup
 * (friend, moments, favourite), 0 shares straight to shareScene (0 friend, 1 moments),
 * 2 shares straight to the favourites. The result reaches back through the WeChat entry activities.
 */
public class ShareHandler {

	private static final String TAG = "ShareHandler";
	/**
	 * volatile lets the double-checked lazy init below publish a fully built instance.
	 */
	private static volatile ShareHandler instance = null;

	public static ShareHandler getInstance() {
		if (instance == null) {
			synchronized (ShareHandler.class) {
				if (instance == null) {
					instance = new ShareHandler();
				}
			}
		}
		return instance;
	}

	/**
	 * @param shareType 分享类型 0文本 1图片 2网页
	 */
	public void share(int isShareBySdk, int shareScene, int shareType, Activity activity,
			String title, String description, String webPageUrl, String shareIconName,
			String shareIconPath, final SdkResultCallBack gameCallBack) {
		DebugLog.print(TAG, "share: " + isShareBySdk + " scene " + shareScene + " type " + shareType);
		// Adapts the game's callback type to the SDK's own, passing results through unchanged.
		com.meltavio.sdk.library.app.SdkResultCallBack callBack = new com.meltavio.sdk.library.app.SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle bundle) {
				gameCallBack.onSuccess(bundle);
			}

			@Override
			public void onFailture(int code, String msg) {
				gameCallBack.onFailture(code, msg);
			}
		};
		// Any isShareBySdk other than 0, 1 or 2 shares nothing and never calls the callback.
		if (isShareBySdk == 1) {
			SharePop sharePop = new SharePop(shareType, activity, title, description,
					webPageUrl, shareIconName, shareIconPath, callBack);
			sharePop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		} else if (isShareBySdk == 0) {
			// Not shown as a popup; building it with a scene starts the share straight away.
			new SharePop(shareScene, shareType, activity, title, description,
					webPageUrl, shareIconName, shareIconPath, callBack);
		} else if (isShareBySdk == 2) {
			// Scene 2 is the favourites; shareScene is ignored on this path.
			new SharePop(2, shareType, activity, title, description,
					webPageUrl, shareIconName, shareIconPath, callBack);
		}
	}
}
