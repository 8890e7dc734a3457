/*
 * Builds a QQ wallet pay request from values the pay page supplies and sends it through QQ's
 * OpenApi; MqqwalletCallbakActivity receives the result. One shared instance is used, and
 * sendPayRequest replaces its OpenApi handle with one bound to the calling activity before
 * checking support. That handle is therefore set only after the first sendPayRequest call.
 */
package com.meltavio.sdk.library.pay.qwalletutils;

import android.app.Activity;

import com.meltavio.sdk.library.utils.ToastUtils;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class QWalletPayHelper {
	static final String APP_ID = "YOUR_QQ_APP_ID";
	static final String BARGAINOR_ID = "YOUR_BARGAINOR_ID";
	
    IOpenApi openApi;
    /**
     * volatile together with the second null check inside the lock makes sure one instance is
     * created and that other threads see it fully built.
     */
    private static volatile QWalletPayHelper instance=null;
    
    private QWalletPayHelper() {
    }

    public static QWalletPayHelper getInstance() {
        if (instance == null) {  
            synchronized (QWalletPayHelper.class) {  
                if (instance == null) {  
                	instance = new QWalletPayHelper();  
                }  
            }  
        } 
        return instance;
    }
	
    /**
     * Reads openApi, so it works only after sendPayRequest has assigned it; the check asks the
     * installed QQ whether it supports the "pay" API.
     */
    private boolean isQQPaySupported() {
        boolean isSupport = true;
        if (openApi.isMobileQQSupportApi("pay")) {
        } else {
            isSupport = false;
        }
        return isSupport;
    }
    
  	/**
  	 * Takes the values in the order the pay page passes them. Shows a toast and sends nothing
  	 * when the installed QQ cannot pay.
  	 */
  	public void sendPayRequest(Activity activity,String tokenId,String pubAcc,String nonce,String timeStamp,String sig) {
    	 // A new handle is taken on every call, bound to the activity passed in this time.
    	 openApi = OpenApiFactory.getInstance(activity, APP_ID);
    	 if (!isQQPaySupported()) {
             ToastUtils.showToast(activity, "当前QQ客户端不支持此支付,可以安装最新版");
             return;
         }
    	 
         PayApi api = new PayApi();
         api.appId = APP_ID;
         api.serialNumber = "";
         api.callbackScheme = "qwalletYOURQQAPPID";
         api.tokenId = tokenId;
         api.pubAcc = pubAcc;
         api.pubAccHint = "";
         api.nonce = nonce;
         // The timestamp is in seconds, as the page signed it.
         api.timeStamp = Long.parseLong(timeStamp);
         api.bargainorId = BARGAINOR_ID;
         api.sig = sig;
         api.sigType = "HMAC-SHA1";
         // If checkParams rejects the values, nothing is sent and there is no toast or callback,
         // so the caller gets no result.
         if(api.checkParams()){
        	 openApi.execApi(api);
         }
 	}
}
