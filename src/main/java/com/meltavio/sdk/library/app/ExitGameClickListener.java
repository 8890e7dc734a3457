package com.meltavio.sdk.library.app;

import android.view.View;

/**
 * Exit-game button click handler on the exit dialog of SdkInit.
 */
class ExitGameClickListener implements View.OnClickListener {
    final SdkInit sdkInit;
    private final SdkResultCallBack callback;

    ExitGameClickListener(SdkInit sdkInit, SdkResultCallBack callback) {
        this.sdkInit = sdkInit;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        sdkInit.exitDialog.dismiss();
        // Exit is reported as success with a null Bundle.
        callback.onSuccess(null);
    }
}
