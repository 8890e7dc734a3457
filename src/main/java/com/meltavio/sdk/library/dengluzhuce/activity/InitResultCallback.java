/*
 * Reports the outcome of SDK initialisation for HomeActivity as a short toast, either success or
 * failure.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.ToastUtils;

/**
 * 初始化返回监听
 */
class InitResultCallback implements SdkResultCallBack {
    final HomeActivity activity;

    InitResultCallback(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The error code and message are not shown, so every failure produces the same toast.
     */
    public void onFailture(int errocode, String msg) {
        ToastUtils.showToast(this.activity, "初始化失败");
    }

    public void onSuccess(Bundle bundle) {
        ToastUtils.showToast(this.activity, "初始化成功");
    }
}
