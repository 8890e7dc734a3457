/*
 * UI-thread step run after the change-account popup delay: it dismisses the popup, sets the
 * SdkInit flag that stops the change-account popup during auto login, and starts gameLogin again
 * with the saved login type and callback.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.widget.PopupWindow;

class ChangeAccountAutoLoginRunnable implements Runnable {
    final ChangeAccountPopupDelayRunnable parent;
    private final PopupWindow popupWindow;
    private final Context context;
    private final int loginType;
    private final SdkResultCallBack callback;



    ChangeAccountAutoLoginRunnable(ChangeAccountPopupDelayRunnable parent, PopupWindow popupWindow, Context context, int loginType, SdkResultCallBack callback) {
        this.parent = parent;
        this.popupWindow = popupWindow;
        this.context = context;
        this.loginType = loginType;
        this.callback = callback;
    }

    @Override
    public void run() {
        popupWindow.dismiss();
        // Set before gameLogin is called, so the login it starts already sees the flag.
        parent.sdkInit.isNotShowChangeAccountPopWhenAutoLogin = true;
        parent.sdkInit.gameLogin(context, loginType, callback);
    }
}
