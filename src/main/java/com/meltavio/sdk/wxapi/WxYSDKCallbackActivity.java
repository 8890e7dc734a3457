/*
 * Receives WeChat SDK answers for this screen and reports share and collection outcomes to a
 * static callback registered through setSdkResultCallBack. Both onCreate and onNewIntent pass
 * their intent to handleIntent, which parses it and always closes the screen afterwards. Answers
 * with another or missing transaction tag, such as a login, get no callback. If no callback was
 * registered, the screen closes without parsing.
 */
package com.meltavio.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WxYSDKCallbackActivity extends Activity {

    private final static String TAG = WxYSDKCallbackActivity.class.getSimpleName();
    /**
     * Set by the SDK before a request; static so that a new instance started by the answer can
     * still reach it.
     */
    private static SdkResultCallBack sdkResultCallBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored flag 1 selects portrait, any other value gives sensor landscape, and
        // onConfigurationChanged repeats this.
        if (SdkPrefsUtils.getDoPortrait(WxYSDKCallbackActivity.this) == 1) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }


        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (sdkResultCallBack == null) {
            // No game waits for the answer, e.g. after a process restart.
            finish();
            return;
        }
        DebugLog.print(TAG, "onCreate: handleMessage=" + intent.toString());
        // The response is rebuilt from the intent extras; only errCode and transaction are read.
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        DebugLog.print(TAG, "handleIntent: ====" + resp.errCode);

        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            DebugLog.print(TAG, "handleIntent: code received");
            // A successful share and a successful collection both send onSuccess with the message
            // under the "share" key, the only key in the bundle.
            if (resp.transaction != null && resp.transaction.equals("share")) {
                DebugLog.print(TAG, "分享成功");
                Bundle mBundle = new Bundle();
                mBundle.putString("share", "分享成功");
                sdkResultCallBack.onSuccess(mBundle);
                finish();
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                DebugLog.print(TAG, "收藏成功");
                Bundle mBundle = new Bundle();
                mBundle.putString("share", "收藏成功");
                sdkResultCallBack.onSuccess(mBundle);
                finish();
            }
        } else {
            // Any errCode other than ERR_OK, a user cancel included, reaches these failure
            // callbacks with code 0.
            if (resp.transaction != null && resp.transaction.equals("share")) {
                DebugLog.print(TAG, "分享失败");
                sdkResultCallBack.onFailture(0, "分享失败");
                finish();
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                DebugLog.print(TAG, "收藏失败");
                sdkResultCallBack.onFailture(0, "收藏失败");
                finish();
            }
        }
        // The screen closes on every answer, also on one to another request such as a login.
        finish();
    }

    public static void setSdkResultCallBack(SdkResultCallBack mSdkResultCallBack) {
        DebugLog.print(TAG, "====setSdkResultCallBack======");
        sdkResultCallBack = mSdkResultCallBack;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the stored orientation after a configuration change.
        if (SdkPrefsUtils.getDoPortrait(WxYSDKCallbackActivity.this) == 1) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }


        DebugLog.print(TAG, "============onConfigurationChanged: ");
    }

}
