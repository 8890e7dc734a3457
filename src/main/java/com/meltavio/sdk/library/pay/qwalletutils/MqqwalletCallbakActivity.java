/*
 * Receives the QQ wallet pay result and passes it to the callback that the pay page stored in
 * CallbackHolder. onCreate and onNewIntent both read that callback first and then give the
 * incoming intent to the QQ OpenApi, which reports back through onResponse on this activity as
 * listener. onResponse turns the response's error code into onSuccess or onFailture and then
 * closes the activity. CallbackHolder must be set before the result arrives; if it is null, the
 * result is read but no one is told.
 */
package com.meltavio.sdk.library.pay.qwalletutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.quavivex.fzxy.R;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class MqqwalletCallbakActivity extends Activity implements IOpenApiListener {

	IOpenApi api;
	SdkResultCallBack callBack;
	/**
	 * This is the same package-private APP_ID that QWalletPayHelper sends with, so sending and
	 * receiving use one OpenApi app id.
	 */
	String appId=QWalletPayHelper.APP_ID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hand_activity_mqqwallet_callbak);
		// The callback is read before handleIntent so that onResponse, reached through this
		// listener, sees the callback stored for the current payment.
		callBack=CallbackHolder.getCallBack();
		api = OpenApiFactory.getInstance(this, appId);
		api.handleIntent(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		callBack=CallbackHolder.getCallBack();
        // Replacing the stored intent makes later getIntent calls return this result rather than
        // the one that first launched the activity.
        setIntent(intent);  
        api.handleIntent(intent, this);  
	}
    @Override
    public void onResponse(BaseResponse response) {
        if(response != null){
            // The cast assumes every response reaching this activity is a pay response; any other
            // BaseResponse subtype would throw ClassCastException here.
            PayResponse payResponse = (PayResponse)response;
            // Empty messages get default text so the callback never gets an empty message.
            if(TextUtils.isEmpty(payResponse.retMsg))
            	payResponse.retMsg = "支付成功";
            if(TextUtils.isEmpty(payResponse.errorMsg))
            	payResponse.errorMsg = "支付失败";
            // Only these three codes reach a callback; any other error code calls neither
            // onSuccess nor onFailture, though the activity still finishes.
            switch (response.errorCode){
                case BaseResponse.ErrCode.ERR_OK:
                	if(callBack!=null){
                		Bundle bundle = new Bundle();
                		bundle.putString("userPayResult", payResponse.retMsg);
                		callBack.onSuccess(bundle);
                	}
                    break;
                case BaseResponse.ErrCode.ERR_UNKNOWN:
                case BaseResponse.ErrCode.ERR_FAILE:
                	if(callBack!=null){
                		// The failure code is always 0, whatever errorCode QQ returned; only the
                		// message tells failures apart.
                		callBack.onFailture(0, payResponse.errorMsg);
                	}
                    break;
            }
        }
    	// Runs whether or not a response arrived, so the activity never stays open after handling
    	// an intent.
    	this.finish();
    }
}
