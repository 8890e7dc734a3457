package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel on the tourist alert: closes it and stays on the login page.
 */
class TouristAlertCancelListener implements View.OnClickListener {
    final LoginSelectActivity activity;
    private final Dialog dialog;

    TouristAlertCancelListener(LoginSelectActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog; no login starts and no callback is called.
        dialog.dismiss();
    }
}
