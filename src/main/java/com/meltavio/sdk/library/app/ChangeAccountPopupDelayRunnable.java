/*
 * Background task that waits 1200 ms after the change-account popup appears, then posts
 * ChangeAccountAutoLoginRunnable to the activity's UI thread, passing itself so that runnable can
 * reach sdkInit.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

class ChangeAccountPopupDelayRunnable implements Runnable {
    /**
     * Read by ChangeAccountAutoLoginRunnable through its parent reference.
     */
    final SdkInit sdkInit;
    private final PopupWindow popupWindow;
    private final Activity activity;
    private final Context context;
    private final int loginType;
    private final SdkResultCallBack callback;



    ChangeAccountPopupDelayRunnable(SdkInit sdkInit, PopupWindow popupWindow, Activity activity, Context context, int loginType, SdkResultCallBack callback) {
        this.sdkInit = sdkInit;
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.context = context;
        this.loginType = loginType;
        this.callback = callback;
    }

    @Override
    public void run() {//弹窗的切换账号自动触发
        try {
            // An interrupt only cuts the wait short; the UI step is still posted.
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // With a null popup nothing is posted and the auto login does not start.
        if (popupWindow != null) {
            activity.runOnUiThread(new ChangeAccountAutoLoginRunnable(this, popupWindow, context, loginType, callback));
        }
    }
}
