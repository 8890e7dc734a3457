/*
 * Shows recharge results as toasts. A failure prints the code and message joined by a space, so 3
 * and "fail" give "3 fail". Success only confirms that the request was started, since the server
 * decides the outcome.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.ToastUtils;

class RechargeResultCallback implements SdkResultCallBack {
    final HomeActivity activity;

    RechargeResultCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailture(int errcode, String errmsg) {
        ToastUtils.showToast(activity, errcode + " " + errmsg);
    }

    @Override
    public void onSuccess(Bundle extras) {
        ToastUtils.showToast(activity, "成功发起充值请求(充值结果以服务端为准)");
    }
}
