/*
 * Application subclass that keeps the application context in a static field and runs
 * ApplicationInitUtil's init with it when the process creates the app.
 */
package com.meltavio.sdk.library.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.meltavio.sdk.library.application.ApplicationInitUtil;
import com.meltavio.sdk.library.utils.DebugLog;

public class GameApplication extends Application {

    private static final String TAG = "GameApplication";
    private static Context applicationContext;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("ApplicationInitUtil","GameApplication onCreate");
        applicationContext = getApplicationContext();
        DebugLog.print(TAG, "onCreate: ");
        // Application.onCreate runs before any activity is created, so this init is done before
        // any SDK screen opens.
        ApplicationInitUtil.getInstance().init(applicationContext);

    }


    public void active() {

    }

}
