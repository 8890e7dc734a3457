/*
 * Displays the popup with Gravity.TOP and no offset, anchored to the root view of the activity's
 * decor view. It is a Runnable, so the caller can post it to the UI thread.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;

class PopupShowRunnable implements Runnable {
    final SdkInit sdkInit;
    private final PopupWindow popupWindow;
    private final Activity activity;



    PopupShowRunnable(SdkInit sdkInit, PopupWindow popupWindow, Activity activity) {
        this.sdkInit = sdkInit;
        this.popupWindow = popupWindow;
        this.activity = activity;
    }

    @Override
    public void run() {
        popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
    }
}
