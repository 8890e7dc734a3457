/*
 * Receives the result of one retried request on the looper it was built with, and tells the owning
 * RetryThread whether to stop. Code 1 sets owner.finished to true, while -1 or any other code sets
 * it to false, so the thread may send again. For code 1 the JSON body is parsed only to log the
 * state; a parse failure or a state other than 1 still leaves finished true.
 */
package com.meltavio.sdk.library.utils.retry;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.DebugLog;

import org.json.JSONObject;

/**
 * 重连的handler请求
 *
 */
class RetryHandler extends Handler {

	final RetryThread owner;

	RetryHandler(RetryThread owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Toast.makeText(SdkInit.getSdkInitActivtiy(), "HttpRepeatUtil",
				Toast.LENGTH_LONG).show();

		if (msg.what == -1) {
			DebugLog.print(owner.tag, "交互支付失败");
			owner.finished = false;
			Toast.makeText(SdkInit.getSdkInitActivtiy(), "fail",
					Toast.LENGTH_LONG).show();
		} else if (msg.what == 1) {
			owner.finished = true;
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(msg.obj.toString());
				DebugLog.print(owner.tag, "dispatchMessage: "
						+ msg.obj.toString());
				int state = jsonObject.getInt("state");// 状态
				if (state == 1) {
					DebugLog.print(owner.tag, "交互支付成功");
				} else if (state == 0) {
					DebugLog.print(owner.tag, "交互支付失败");
				}
			} catch (Exception e) {
				DebugLog.print(owner.tag, "交互支付失败");
			}
		} else {
			owner.finished = false;
			DebugLog.print(owner.tag, "交互支付失败");
			Toast.makeText(SdkInit.getSdkInitActivtiy(), "fail",
					Toast.LENGTH_LONG).show();
		}
	}
}
