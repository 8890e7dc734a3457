package com.meltavio.sdk.library.dengluzhuce.activity;

import android.view.View;

/**
 * Clears the register screen's name field (its watcher then hides the clear icon).
 */
class DeleteNameClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    DeleteNameClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // setText("") notifies TextWatchers as typing would, so nothing else needs updating here.
        activity.mEdtName.setText("");
    }
}
