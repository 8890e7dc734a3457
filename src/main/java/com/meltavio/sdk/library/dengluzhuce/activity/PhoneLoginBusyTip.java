/*
 * Sends the fixed system-busy failure with code 0 to the static LoginSelectActivity callback when
 * one is set. The owner thread provides only the log tag.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.DebugLog;

class PhoneLoginBusyTip implements Runnable {
    final PhoneLoginThread owner;

    PhoneLoginBusyTip(PhoneLoginThread owner) {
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
