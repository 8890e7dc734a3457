/*
 * Sleeps 10 seconds on its own thread and, if the progress dialog is still showing by then, closes
 * it and posts a "system busy" failure report to the UI thread of the given context.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;

import com.meltavio.sdk.library.widget.ProgressDialog;

/**
 * progressDialog 超时监控线程
 */
class ProgressDialogTimeoutThread extends Thread {
    final SdkInit sdkInit;
    private final ProgressDialog progressDialog;
    private final Context context;
    private final SdkResultCallBack callBack;

    ProgressDialogTimeoutThread(SdkInit sdkInit, ProgressDialog progressDialog, Context context, SdkResultCallBack callBack) {
        this.sdkInit = sdkInit;
        this.progressDialog = progressDialog;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(10000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The context must be an Activity, since it is cast to one to reach runOnUiThread; a
        // dialog already closed by a result handler means the request finished and nothing is
        // reported.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            ((Activity) context).runOnUiThread(new SystemBusyFailureTask(this, callBack));
        }
    }
}
