package com.meltavio.sdk.library.market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.DebugLog;

/**
 * Opens the app store's page of a package (market://details?id=...).
 */
public class MarketHelper {

    private static final MarketHelper instance = new MarketHelper();

    private MarketHelper() {
    }

    public static MarketHelper getInstance() {
        return instance;
    }

    /**
     * Success once the store has been started; no store app on the device gives the failure.
     */
    public void goToMarket(Activity activity, String packageName, SdkResultCallBack callBack) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK makes the store open in its own task, apart from the game's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            // Success means only that the store started, not that anything was installed.
            callBack.onSuccess(new Bundle());
        } catch (ActivityNotFoundException e) {
            DebugLog.print("MarketHelper", "goToMarket: " + e.getMessage());
            callBack.onFailture(0, "没有找到应用市场");
        }
    }
}
