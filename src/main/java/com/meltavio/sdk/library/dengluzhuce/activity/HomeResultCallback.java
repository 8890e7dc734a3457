/*
 * Shows each SDK result as a toast on the given HomeActivity: the whole success Bundle as text, or
 * only the failure message, with the failure type ignored.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.ToastUtils;

class HomeResultCallback implements SdkResultCallBack {
    final HomeActivity activity;

    HomeResultCallback(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    public void onSuccess(Bundle msg) {
        ToastUtils.showToast(activity, msg.toString());
    }

    public void onFailture(int type, String errorMessage) {
        ToastUtils.showToast(activity, errorMessage);
    }
}
