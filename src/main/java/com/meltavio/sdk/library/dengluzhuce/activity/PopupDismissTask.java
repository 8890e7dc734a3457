/*
 * Closes a popup and then either completes the login or turns it into an account change. If the
 * owning PopCheckThread's activity has currentLoginType -1, the task clears the stored token,
 * flags an account change and resets the type to 0. Otherwise it passes the stored bundle to the
 * callback's onSuccess. In both cases the popup is dismissed first.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

class PopupDismissTask implements Runnable {
    private final Activity activity;
    private final SdkResultCallBack callback;
    private final Bundle bundle;
    private final String loginName;
    private final String loginPass;
    private final String loginExtra;
    final PopCheckThread owner;
    private final PopupWindow popup;

    PopupDismissTask(PopCheckThread owner, PopupWindow popup, Activity activity, SdkResultCallBack callback, Bundle bundle
            , String loginName, String loginPass, String loginExtra) {
        this.owner = owner;
        this.popup = popup;
        this.activity = activity;
        this.callback = callback;
        this.bundle = bundle;
        this.loginName = loginName;
        this.loginPass = loginPass;
        this.loginExtra = loginExtra;
    }

    public void run() {
        this.popup.dismiss();
        // Set before the branch so that only the success path leaves the flag true. The -1 path
        // puts it back to false.
        LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = true;
        if (this.owner.activity.currentLoginType == -1) {
            // Clearing the token together with setting the change-account flag forces a new login
            // instead of reusing the last session.
            SdkPrefsUtils.setToken(this.activity, "");
            SdkPrefsUtils.setDoChangeAccount(this.activity, true);
            LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = false;
            // Resetting to 0 means a later run of this task takes the success path unless
            // something sets -1 again.
            this.owner.activity.currentLoginType = 0;
        } else {
            this.callback.onSuccess(this.bundle);
        }
    }
}
