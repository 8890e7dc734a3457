/*
 * Runs an Ipaynow payment for a transaction number and turns the plugin's result into
 * SdkResultCallBack calls. The constructor initializes the plugin with the activity. pay stores
 * the callback and registers this object as the result receiver. onIpaynowTransResult reports the
 * outcome and then finishes the activity.
 */
package com.meltavio.sdk.library.pay.ipaynow;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.DebugLog;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowWeChatH5Work implements ReceivePayResult {

    private static final String TAG = "WeChatH5Work";
    IpaynowPlugin mIpaynowplugin;
    Activity activity;
    SdkResultCallBack sdkResultCallBack;

    public IpaynowWeChatH5Work(Activity activity) {
        this.activity = activity;
        mIpaynowplugin = IpaynowPlugin.getInstance().init(activity);
    }

    public void onDestroy() {
        if (mIpaynowplugin != null) {
            mIpaynowplugin.onActivityDestroy();
        }
    }

    @Override
    public void onIpaynowTransResult(ResponseParams responseParams) {
        String respCode = responseParams.respCode;
        String errorCode = responseParams.errorCode;
        String respMsg = responseParams.respMsg;
        StringBuilder sb = new StringBuilder();
        // Maps respCode to a callback: 00 reports success with an empty Bundle, 02 cancel, 01
        // failure, 03 unknown, and anything else a generic failure; each failure passes code 0
        // with a message.
        if (respCode.equals("00")) {
            sdkResultCallBack.onSuccess(new Bundle());
            respMsg = "交易状态:成功";
        } else if (respCode.equals("02")) {
            sdkResultCallBack.onFailture(0,"取消支付");
            respMsg = "交易状态:"+"取消";
        } else if (respCode.equals("01")) {
            sdkResultCallBack.onFailture(0,"支付失败");
            sb.append("交易状态:失败").append("\n").append("错误码:").append(errorCode);
            respMsg = "原因:" + respMsg;
        } else if (respCode.equals("03")) {
            sdkResultCallBack.onFailture(0,"支付结果未知");
            sb.append("交易状态:未知").append("\n");
            respMsg = "原因:" + respMsg;
        } else {
            sdkResultCallBack.onFailture(0,"支付没成功");
            // For an unlisted code such as 05, the log reads respCode=05, a newline, then respMsg=
            // followed by the plugin's message.
            sb.append("respCode=").append(respCode).append("\n").append("respMsg=");
        }
        DebugLog.print(TAG,"onIpaynowTransResult:" + sb.append(respMsg).toString());
        // The activity is closed after every outcome, success or not.
        activity.finish();
    }

    public void pay(String tn,SdkResultCallBack sdkResultCallBack){
        this.sdkResultCallBack =  sdkResultCallBack;
        // The callback is stored before the plugin is called because onIpaynowTransResult reports
        // through it, and this object is set as receiver before pay.
        mIpaynowplugin.setMiniProgramEnv(0).setCallResultReceiver(this).pay(tn);

    }

}
