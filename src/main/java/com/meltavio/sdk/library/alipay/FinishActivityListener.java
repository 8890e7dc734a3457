/*
 * Dialog click listener that closes the given H5PayDemoActivity whichever button was pressed,
 * since the button index is ignored.
 */
package com.meltavio.sdk.library.alipay;

import android.content.DialogInterface;

/**
 * Dialog button listener that finishes the H5PayDemoActivity.
 */
class FinishActivityListener implements DialogInterface.OnClickListener {
    final H5PayDemoActivity hostActivity;

    FinishActivityListener(H5PayDemoActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        hostActivity.finish();
    }
}
