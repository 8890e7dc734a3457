/*
 * View click handler whose only effect is to overwrite the stored token with an empty string; the
 * user id and other stored values are left as they are.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.view.View;

import com.meltavio.sdk.library.utils.SdkPrefsUtils;

class LogoutClickListener implements View.OnClickListener {
    final SdkInit sdkInit;
    private final Context context;


    LogoutClickListener(SdkInit sdkInit, Context context) {
        this.sdkInit = sdkInit;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        SdkPrefsUtils.setToken(context, "");
    }
}
