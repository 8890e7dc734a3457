/*
 * Handles the continue button of SdkInit's exit dialog: it closes the dialog and uses the
 * callback's failure path with code 0, while ExitGameClickListener uses onSuccess(null) for the
 * exit choice.
 */
package com.meltavio.sdk.library.app;

import android.view.View;

/**
 * Continue-game button click handler on the exit dialog of SdkInit.
 */
class ContinueGameClickListener implements View.OnClickListener {
    final SdkInit sdkInit;
    private final SdkResultCallBack callback;

    ContinueGameClickListener(SdkInit sdkInit, SdkResultCallBack callback) {
        this.sdkInit = sdkInit;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        sdkInit.exitDialog.dismiss();
        callback.onFailture(0, "继续游戏");

    }
}
