package com.meltavio.sdk.library.pay.qwalletutils;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class QWalletPayHelper {
	
    IOpenApi openApi;
    private static volatile QWalletPayHelper instance=null;
    
    private QWalletPayHelper() {
    }

    /**
     * Double-checked locking: the volatile field keeps other threads from seeing a half-built
     * instance.
     */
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
     * Dereferences openApi, which this class never assigns, so it must be set before any pay
     * request.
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
  	 * Shows a toast and sends nothing when the installed QQ cannot pay.
  	 */
  	public void sendPayRequest(Activity activity,String appId,String bargainorId,String tokenId,String nonce,String sig) {
    	 if (!isQQPaySupported()) {
             Toast.makeText(activity, "当前QQ客户端不支持此支付,可以安装最新版", Toast.LENGTH_LONG).show();
             return;
         }
    	 
         PayApi api = new PayApi();
         api.appId = appId;
         api.serialNumber = "";
         api.callbackScheme = "qwalletYOURQQAPPID";
         api.tokenId = tokenId;
         api.pubAcc = "";
         api.pubAccHint = "";
         api.nonce = nonce;
         // The timestamp is in seconds; for example 1700000000123 ms becomes 1700000000.
         api.timeStamp = System.currentTimeMillis() / 1000L;
         api.bargainorId = bargainorId;
         api.sig = sig;
         // Must name the algorithm used to make sig, or the signature will not match.
         api.sigType = "HMAC-SHA1";
         // A request that fails checkParams is dropped with no toast and no callback.
         if(api.checkParams()){
        	 openApi.execApi(api);
         }
 	}
}
