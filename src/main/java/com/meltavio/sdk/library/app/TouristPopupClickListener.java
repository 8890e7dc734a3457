/*
 * Click handler that sets sdkInit's change-account flag; TouristPopupDismissRunnable later reads
 * and resets it to choose between clearing the token and reporting success.
 */
package com.meltavio.sdk.library.app;

import android.view.View;

class TouristPopupClickListener implements View.OnClickListener {
    final SdkInit sdkInit;



    TouristPopupClickListener(SdkInit sdkInit) {
        this.sdkInit = sdkInit;
    }

    @Override
    public void onClick(View v) {
        sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow = true;
    }
}
