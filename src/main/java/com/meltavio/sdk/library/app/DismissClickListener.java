/*
 * Dialog button handler that closes the dialog and stores a user-want-show-move-view value of 1,
 * the same value OpenSettingsClickListener stores.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.DialogInterface;

import com.meltavio.sdk.library.utils.SdkPrefsUtils;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SdkInit sdkInit;
    private final Context context;



    DismissClickListener(SdkInit sdkInit, Context context) {
        this.sdkInit = sdkInit;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SdkPrefsUtils.setUserWantShowMoveView(context, 1);
    }
}
