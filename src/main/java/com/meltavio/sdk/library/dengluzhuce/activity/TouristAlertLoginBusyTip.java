package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.DebugLog;

/**
 * Sends a fixed "system busy" failure with code 0 to the static SDK callback when one is set, and
 * logs it under the activity tag of the owning tourist-after-alert thread.
 */
class TouristAlertLoginBusyTip implements Runnable {
  final TouristAlertLoginThread owner;

  TouristAlertLoginBusyTip(TouristAlertLoginThread owner) {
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
