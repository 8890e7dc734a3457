/*
 * Turns the app-init server reply into AppInitCallback calls. Message 1 carries the response text:
 * state 1 reports success and marks the app active in preferences, and state 0 reports failure.
 * Message -1 means the request failed and reports failure. Any other state or message code reports
 * nothing.
 */
package com.meltavio.sdk.library.app;

import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import org.json.JSONObject;

class AppInitHandler extends Handler {
    final ActivationClient owner;
    private final AppInitCallback callback;

    AppInitHandler(ActivationClient owner, AppInitCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			try {
				DebugLog.print("appinit", "handleMessage: "+msg.obj.toString());
				// A parse error, a null obj or a missing "state" key lands in the catch and is
				// only printed, so the callback receives neither success nor failure.
				JSONObject object = new JSONObject(msg.obj.toString());
				DebugLog.print("appinit", object.toString());
				int state = object.getInt("state");
				
				if (state == 1) {
					// getJSONObject throws if "data" is absent, which skips both the success
					// callback and setActive.
					JSONObject data = object.getJSONObject("data");

                    if(callback != null) {
                        callback.onInitSuccess();
                    }
					// The active flag is written even when no callback was given, using
					// ActivationClient's static appContext.
					SdkPrefsUtils.setActive(ActivationClient.appContext, true);
				} else if(state == 0){
                    if(callback != null){
                        callback.onInitFailure();
                    }
                }

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
        case -1:
            DebugLog.print("应用数据初始化", "handleMessage: 网络异常");
            if(callback != null){
                callback.onInitFailure();
            }
            break;
		}

	}
}
