package com.meltavio.sdk.library.push;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meltavio.sdk.library.push.umeng.PushWorker;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.DebugLog;

import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * Entry point for push; it does nothing unless AppUtil_OuterAccess.getUmengAppKey yields a non-empty value.
 */
public class PushMaster {

    private final static String TAG = "PushMaster";

    private PushMaster() {

    }

    private static volatile PushMaster instance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static PushMaster getInstance() {
        if (instance == null) {
            synchronized (PushMaster.class) {
                if (instance == null) {
                    instance = new PushMaster();
                }
            }
        }
        return instance;
    }

    public void init(Context application) {
        DebugLog.print(TAG, "推送进行初始化" + !TextUtils.isEmpty(AppUtil_OuterAccess.getUmengAppKey(application)));
        // An empty Umeng app key skips both the Umeng and the Xiaomi registration.
        if (!TextUtils.isEmpty(AppUtil_OuterAccess.getUmengAppKey(application))) {
            PushWorker.getInstance().init(application);
            DebugLog.print(TAG, "推送进行初始化---小米");
            // The Xiaomi ids passed here are literal placeholder strings.
            MiPushRegistar.register(application, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    public void onCreate(Activity activity) {
        // Uses the same Umeng app key guard as init, so onAppStart runs only when init also ran.
        if (!TextUtils.isEmpty(AppUtil_OuterAccess.getUmengAppKey(activity))) {
            PushWorker.getInstance().onCreate(activity);
        }
    }
}
