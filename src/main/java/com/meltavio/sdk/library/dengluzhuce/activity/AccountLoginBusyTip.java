/*
 * Runnable that, when a login result callback is set, logs and reports a "system busy, please try
 * later" failure with code 0, using the owning thread's activity for the log tag.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.DebugLog;

class AccountLoginBusyTip implements Runnable {

    final AccountLoginThread owner;

    AccountLoginBusyTip(AccountLoginThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (LoginSelectActivity.sdkResultCallBack != null) {
            DebugLog.print(owner.activity.TAG, "系统繁忙，请稍后再试");
            LoginSelectActivity.sdkResultCallBack.onFailture(0,
                    "系统繁忙，请稍后再试");
        }
    }
}
