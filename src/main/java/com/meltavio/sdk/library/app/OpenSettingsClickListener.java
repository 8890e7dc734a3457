/*
 * Dialog button handler that opens the system app-details settings screen for this app's package,
 * then closes the dialog and stores a user-want-show-move-view value of 1, as DismissClickListener
 * does.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.meltavio.sdk.library.utils.SdkPrefsUtils;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final SdkInit sdkInit;
    private final Context context;



    OpenSettingsClickListener(SdkInit sdkInit, Context context) {
        this.sdkInit = sdkInit;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent appDetailSettingIntent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a URI such as "package:com.example.game", which tells the settings action which
        // app's details to show.
        appDetailSettingIntent.setData(Uri.parse("package:"
                + context.getPackageName()));
        // startActivity is called with the stored context, before the dialog is dismissed.
        context.startActivity(appDetailSettingIntent);
        dialog.dismiss();
        SdkPrefsUtils.setUserWantShowMoveView(context, 1);
    }
}
