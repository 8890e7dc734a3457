/*
 * Shows the given popup at the top of the activity's window, anchored to the root of the decor
 * view with zero x and y offsets. The caller runs it on the activity's UI thread, where window
 * changes are made.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;

class PopupShowOnUiRunnable implements Runnable {
    final SdkInit sdkInit;
    private final PopupWindow popupWindow;
    private final Activity activity;



    PopupShowOnUiRunnable(SdkInit sdkInit, PopupWindow popupWindow, Activity activity) {
        this.sdkInit = sdkInit;
        this.popupWindow = popupWindow;
        this.activity = activity;
    }

    @Override
    public void run() {
        popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
    }
}
