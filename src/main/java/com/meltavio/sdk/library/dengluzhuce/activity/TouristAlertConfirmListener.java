package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Dialog;
import android.view.View;

/**
 * "Continue as tourist" on the tourist alert: closes it and logs in as a tourist.
 */
class TouristAlertConfirmListener implements View.OnClickListener {
    final LoginSelectActivity activity;
    private final Dialog dialog;

    TouristAlertConfirmListener(LoginSelectActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the alert before the tourist login begins.
        dialog.dismiss();
        activity.doTouristLoginIsShowAlert();
    }
}
