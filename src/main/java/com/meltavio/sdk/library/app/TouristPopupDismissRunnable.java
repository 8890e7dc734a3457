/*
 * UI-thread step after the tourist popup delay. It dismisses the popup, then either clears the
 * token and resets the change-account flag if the user clicked change account, or passes the login
 * bundle to the callback's onSuccess.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.utils.SdkPrefsUtils;

class TouristPopupDismissRunnable implements Runnable {
    final DelayedTouristLoginRunnable parent;
    private final PopupWindow popupWindow;
    private final Context context;
    private final SdkResultCallBack callback;
    private final Bundle bundle;


    TouristPopupDismissRunnable(DelayedTouristLoginRunnable parent, PopupWindow popupWindow, Context context, SdkResultCallBack callback, Bundle bundle) {
        this.parent = parent;
        this.popupWindow = popupWindow;
        this.context = context;
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        popupWindow.dismiss();
        // The flag is set by TouristPopupClickListener; resetting it here keeps a later tourist
        // login from being treated as another change-account click.
        if (parent.sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow) {
            SdkPrefsUtils.setToken(context, "");
            parent.sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow = false;
        } else {
            callback.onSuccess(bundle);
        }
    }
}
