/*
 * Shows the raw outcome as a toast: the error message on failure, or the extras Bundle's toString
 * text on success. The error code is not shown.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.ToastUtils;

class MessageResultCallback implements SdkResultCallBack {
    final HomeActivity activity;

    MessageResultCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailture(int errcode, String errmsg) {
        ToastUtils.showToast(activity, errmsg);
    }

    @Override
    public void onSuccess(Bundle extras) {
        ToastUtils.showToast(activity, extras.toString());
    }
}
