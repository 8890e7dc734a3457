/*
 * Background task that waits 1200 ms while the tourist popup is shown, then passes its popup,
 * context, callback and login bundle to TouristPopupDismissRunnable on the activity's UI thread,
 * which decides the outcome.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.PopupWindow;

class DelayedTouristLoginRunnable implements Runnable {
    /**
     * Exposed so TouristPopupDismissRunnable can read and reset the change-account click flag.
     */
    final SdkInit sdkInit;
    private final PopupWindow popupWindow;
    private final Activity activity;
    private final Context context;
    private final SdkResultCallBack callback;
    private final Bundle bundle;



    DelayedTouristLoginRunnable(SdkInit sdkInit, PopupWindow popupWindow, Activity activity, Context context, SdkResultCallBack callback, Bundle bundle) {
        this.sdkInit = sdkInit;
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.context = context;
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            // An interrupt ends the wait early; the dismiss step is still posted.
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // With a null popup no UI step is posted, so the callback is never reached on this path.
        if (popupWindow != null) {
            activity.runOnUiThread(new TouristPopupDismissRunnable(this, popupWindow, context, callback, bundle));
        }
    }
}
