/*
 * Reports a fixed system-busy failure with error code 0 through the static LoginSelectActivity
 * callback. The owning thread supplies only the log tag, and nothing happens when no callback is
 * set.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.DebugLog;

class AcquirePhoneCodeBusyTip implements Runnable {
    final AcquirePhoneCodeThread owner;

    AcquirePhoneCodeBusyTip(AcquirePhoneCodeThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (LoginSelectActivity.sdkResultCallBack != null) {
            DebugLog.print(owner.activity.TAG, "系统繁忙，请稍后再试");
            LoginSelectActivity.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
