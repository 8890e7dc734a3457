/*
 * Application subclass that runs GameApplication's onCreate first, then writes one debug log line
 * marking creation.
 */
package com.meltavio.mutisdk.library.api;

import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.app.GameApplication;

public class HandApplication extends GameApplication {
    private static final String TAG =HandApplication.class.getSimpleName();
    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.print(TAG, "========onCreate===========");
    }
}
