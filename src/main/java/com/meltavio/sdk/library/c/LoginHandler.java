/*
 * A Handler that receives the reply to a login report and only logs it. A what of -1 means a
 * network error. A what of 1 carries a JSON body whose integer "state" is 1 for success and 0 for
 * failure, and any other what is logged as unknown.
 */
package com.meltavio.sdk.library.c;

import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.utils.DebugLog;

import org.json.JSONObject;

class LoginHandler extends Handler{
    final LoginReporter owner;

    LoginHandler(LoginReporter owner){
       this.owner =owner;
    }
	@Override
	public void  handleMessage(Message message){

		super.handleMessage(message);

		if(message.what==-1) {
			DebugLog.print("test2", "网络异常");
		}else if(message.what==1){
			try {
				DebugLog.print("test2","handleMessage: "+message.obj.toString());
				JSONObject jo = new JSONObject(message.obj.toString());
				DebugLog.print("test2",jo.toString());
				// getInt throws when "state" is missing or is not a number, and the catch below
				// logs that case. A state other than 0 or 1 logs nothing.
				int state = jo.getInt("state");
				if(state == 1){
					DebugLog.print("test2","成功");
				}else if(state ==0){
					DebugLog.print("test2","失败");
				}
			} catch (Exception e) {
				DebugLog.print("test2","异常");
				e.printStackTrace();
			}
		} else {
			DebugLog.print("test2","未知错误");
		}
	}
}
