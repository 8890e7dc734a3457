package com.meltavio.sdk.library.factory;

import android.app.Activity;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.sdk.MeltaVioSdk;
import com.meltavio.mutisdk.library.api.sdk.NullSdk;
import com.meltavio.mutisdk.library.game.MultiSdkConfig;

/**
 * Picks the channel adapter for the configured usesdk id. Only the own SDK (0) has an adapter in
 * this build; every other id gets NullSdk, which fails init and login with a restart message.
 */
public class MultiSdkFactory {

    public static MultiSdkInterface createSdkInterface(int useSdk, Activity activity) {
        // Any other id, including unknown ones, falls through to NullSdk, so this never returns
        // null.
        if (useSdk == MultiSdkConfig.SDK_MELTAVIO) {
            return new MeltaVioSdk(activity);
        }
        return new NullSdk(activity);
    }
}
