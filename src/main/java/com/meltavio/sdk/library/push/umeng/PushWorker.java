/*
 * Sets up Umeng push. init configures the Umeng common SDK with the app key, channel and message
 * secret, then registers the device with the push agent. onCreate calls onAppStart on the push
 * agent for an activity. All callers share one lazily created instance, made through
 * double-checked locking on a volatile field.
 */
package com.meltavio.sdk.library.push.umeng;

import android.app.Activity;
import android.content.Context;

import com.meltavio.mutisdk.library.game.MultiSdkConfig;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.DebugLog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 友盟推送处理类
 */
public class PushWorker {

    private final static String TAG = "PushWorker";

    private PushWorker() {

    }

    private static volatile PushWorker instance;

    public static PushWorker getInstance() {
        if (instance == null) {
            synchronized (PushWorker.class) {
                if (instance == null) {
                    instance = new PushWorker();
                }
            }
        }
        return instance;
    }

    /**
     * The Umeng key comes from AppUtil_OuterAccess.getUmengAppKey, and the channel is looked up
     * in MultiSdkConfig.channelMap by AppUtil_OuterAccess.getGameUseSdk.
     */
    public void init(Context application) {
        UMConfigure.init(application,
                AppUtil_OuterAccess.getUmengAppKey(application),
                MultiSdkConfig.channelMap.get(AppUtil_OuterAccess.getGameUseSdk(application)),
                UMConfigure.DEVICE_TYPE_PHONE,
                AppUtil_OuterAccess.getUmengMessageSecret(application));
        // Registration follows UMConfigure.init, so the agent is registered only after the common
        // SDK is configured.
        register(application);
    }

    public void onCreate(Activity activity) {
        PushAgent.getInstance(activity).onAppStart();
    }


    /**
     * 友盟注册
     */
    public void register(Context context) {
        DebugLog.print(TAG, "友盟注册，register");
        PushAgent pushAgent = PushAgent.getInstance(context);
        // The callback only logs; the device token is neither stored nor passed on.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                DebugLog.print(TAG, "友盟注册成功，deviceToken=" + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                DebugLog.print(TAG, "友盟注册失败，s=" + errCode + "---s1=" + errDesc);
            }
        });
        // Sets the number of notifications the agent displays to 10.
        pushAgent.setDisplayNotificationNumber(10);
    }
}
