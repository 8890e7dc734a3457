/*
 * Reports a fixed "system busy" failure with code 0 to the static SDK callback, if one is set, and
 * logs it under the owning thread's activity tag.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.DebugLog;

class PhoneExistsBusyTip implements Runnable {
  final PhoneExistsThread owner;

  PhoneExistsBusyTip(PhoneExistsThread owner) {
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
