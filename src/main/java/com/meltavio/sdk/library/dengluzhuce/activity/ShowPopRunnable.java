package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;

/**
 * Shows the change-account popup at the top of the game activity; it must run on the UI thread.
 */
class ShowPopRunnable implements Runnable {
    final LoginSelectActivity activity;
    private final PopupWindow popupWindow;
    private final Activity hostActivity;

    ShowPopRunnable(LoginSelectActivity activity, PopupWindow popupWindow, Activity hostActivity) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.hostActivity = hostActivity;
    }

    @Override
    public void run() {
        // Anchored to the host's root view; offsets 0, 0 put it flush at the top edge.
        popupWindow.showAtLocation(hostActivity.getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
    }
}
