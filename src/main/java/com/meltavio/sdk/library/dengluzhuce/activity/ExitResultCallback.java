/*
 * Exit-prompt callback that only shows a toast: failure tells the player to continue the game, and
 * success confirms the exit. The error code, message and extras are ignored.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.ToastUtils;

class ExitResultCallback implements SdkResultCallBack {
    final HomeActivity activity;

    ExitResultCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailture(int errcode, String errmsg) {
        ToastUtils.showToast(activity, "继续游戏");
    }

    @Override
    public void onSuccess(Bundle extras) {
        ToastUtils.showToast(activity, "成功退出");
    }
}
