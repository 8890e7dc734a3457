package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

/**
 * "Change account" on the popup shown after a manual login: marks the switch (login type -1, so
 * PopupDismissTask reports nothing), clears the token and opens the login screen again on its
 * change-account page.
 */
class PopTextClickListener implements View.OnClickListener {
    final LoginSelectActivity activity;
    private final SdkResultCallBack callback;
    private final Activity hostActivity;

    PopTextClickListener(LoginSelectActivity activity, SdkResultCallBack callback, Activity hostActivity) {
        this.activity = activity;
        this.callback = callback;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(View v) {
        // This must be set before the relaunch. -1 tells PopupDismissTask, which runs after the
        // 1.2 s wait, to report no login.
        activity.currentLoginType = -1;
        SdkPrefsUtils.setToken(hostActivity, "");
        SdkPrefsUtils.setDoChangeAccount(hostActivity, true);
        // The callback is static on LoginSelectActivity, so it has to be set before startActivity
        // for the new screen to report to it.
        LoginSelectActivity.setSdkResultCallBack(callback);
        hostActivity.startActivity(new Intent(hostActivity, LoginSelectActivity.class));
    }
}
