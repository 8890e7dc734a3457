/*
 * Turns a WeChat response carried in an activity's Intent into SdkResultCallBack calls for share
 * and collection results. One shared instance holds the callback given to setSdkResultCallBack.
 * onCreate and onNewIntent both pass the Intent to handleIntent, which reports the result and
 * finishes the activity. The callback must be set before the activity gets its Intent, or the
 * activity closes without reporting.
 */
package com.meltavio.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.DebugLog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WxYsdkCallbackUtil {

    private final String TAG = WxYsdkCallbackUtil.class.getSimpleName();

    private WxYsdkCallbackUtil() {
    }

    private static volatile WxYsdkCallbackUtil instance;

    public static WxYsdkCallbackUtil getInstance() {
        if (instance == null) {
            synchronized (WxYsdkCallbackUtil.class) {
                if (instance == null) {
                    instance = new WxYsdkCallbackUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Shared through the singleton, and nothing here clears it, so a later response goes to the
     * same callback.
     */
    private SdkResultCallBack sdkResultCallBack;

    public void setSdkResultCallBack(SdkResultCallBack sdkResultCallBack) {
        DebugLog.print(TAG, "====setSdkResultCallBack======");
        this.sdkResultCallBack = sdkResultCallBack;
    }

    /**
     * Only logs; no state changes on a configuration change.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        DebugLog.print(TAG, "============onConfigurationChanged: ");
    }

    public void onCreate(Activity activity, Bundle savedInstanceState){
        handleIntent(activity, activity.getIntent());
    }

    public void onNewIntent(Activity activity, Intent intent) {
        handleIntent(activity, intent);
    }

    // Reports the WeChat response to the callback, then closes the activity.
    private void handleIntent(Activity activity, Intent intent) {
        DebugLog.print(TAG, "onCreate: handleMessage=" + intent.toString());
        // With no callback there is nothing to report to, so the activity is closed at once.
        if (sdkResultCallBack == null) {
            activity.finish();
            return;
        }
        // The extras are parsed as a SendAuth response, and errCode and transaction are read from
        // it.
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        DebugLog.print(TAG, "handleIntent: ====" + resp.errCode);
        if(resp.errCode == BaseResp.ErrCode.ERR_OK){
            DebugLog.print(TAG, "handleIntent: " + resp.code);
            Bundle result;
            // On success, only the transactions share and collection produce a callback; any other
            // transaction, including null, gets none, though the activity is still finished.
            if (resp.transaction != null && resp.transaction.equals("share")) {
                DebugLog.print(TAG,"分享成功");
                result = new Bundle();
                result.putString("share", "分享成功");
                sdkResultCallBack.onSuccess(result);
            } else if (resp.transaction != null && resp.transaction.equals("collection")){
                DebugLog.print(TAG,"收藏成功");
                result = new Bundle();
                // Collection success is also stored under the key share, so both success messages
                // are read from that one key.
                result.putString("share", "收藏成功");
                sdkResultCallBack.onSuccess(result);
            }

        } else {
            // Failures report code 0 with a message, and again only for share or collection.
            if (resp.transaction != null && resp.transaction.equals("share")) {
                DebugLog.print(TAG,"分享失败");
                sdkResultCallBack.onFailture(0,"分享失败");
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                DebugLog.print(TAG,"收藏失败");
                sdkResultCallBack.onFailture(0,"收藏失败");
            }
        }
        activity.finish();
    }
}
