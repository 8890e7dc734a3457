/*
 * Holds the shared setup for one native Alipay payment and starts that payment on a background
 * thread. Callers must call configure with the activity, callback and order string before pay,
 * because AlipayPayRunnable reads those fields directly. The runnable posts the raw result to the
 * handler, and the handler turns it into callback calls. Since the instance is shared, a second
 * configure before the first result arrives replaces the activity and callback that result is
 * reported to.
 */
package com.meltavio.sdk.library.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.DebugLog;

/**
 *
 * @类说明: 支付宝支付管理类
 *
 */

public class AlipayPayManager{

    static final String TAG = AlipayPayManager.class.getSimpleName();
    /**
     * volatile makes the double-checked locking in getInstance see a fully built object from any
     * thread.
     */
    private static volatile AlipayPayManager instance = null;
    Activity activity;
    SdkResultCallBack callback;
    String orderInfo;

    @SuppressLint("HandlerLeak")
    Handler handler = new AlipayResultHandler(this);

    public static AlipayPayManager getInstance() {
        if (instance == null) {
            synchronized (AlipayPayManager.class) {
                if (instance == null) {
                    instance = new AlipayPayManager();
                }
            }
        }

        return instance;
    }

    private AlipayPayManager() {
        super();
    }


    public AlipayPayManager configure(Activity activity, SdkResultCallBack callback, String orderInfo) {
        this.activity = activity;
        this.callback = callback;
        this.orderInfo = orderInfo;
        // Returns the singleton, which is this object whenever it was obtained through
        // getInstance, so configure(...).pay() can be chained.
        return instance;
    }


    /**
     * 支付宝支付方式
     */

    public void pay(){
        DebugLog.print(TAG, "调用新版支付方式");
        AlipayPayRunnable payRunnable = new AlipayPayRunnable(this);
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // Each pay call starts a fresh thread; two calls in a row run two payments against the
        // same order string.
        payThread.start();
    }
}
