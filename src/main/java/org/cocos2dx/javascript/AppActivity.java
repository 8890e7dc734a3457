/*
 * The game activity starts the SDK through SdkManager when it is created. It forwards every
 * lifecycle callback, activity result and new intent to the SdkHandler singleton, passing itself
 * along. Each override calls super first, so the SDK acts only after the base Cocos activity has
 * handled the event. Without these forwards, SDK screens would not receive the results and
 * lifecycle events meant for them.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkHandler;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The Cocos game's activity: it starts the SDK through SdkManager and forwards its lifecycle and
 * results to SdkHandler, as the demo MainActivity does.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is started after super.onCreate, so the base activity's setup has already run.
        SdkManager.getInstance().initSdk(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkHandler.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkHandler.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkHandler.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHandler.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHandler.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHandler.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHandler.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The forward runs after super.onDestroy, so the SDK sees an activity that the platform
        // has already torn down.
        SdkHandler.getInstance().onDestroy(this);
    }
}
