/*
 * Implements MultiSdkInterface without any backing SDK and never invokes a result callback, so a
 * caller waiting for onSuccess or onFailture gets neither. gameInit only writes a line to
 * FileLogger, gameLogin shows a Toast, and showExitDialog finishes the given activity. The getters
 * return null and every other method does nothing.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.FileLogger;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

public class MultiSdkInterfaceNull implements MultiSdkInterface {

    @Override
    public void gameInit(SdkResultCallBack resultCallBack) {
        FileLogger.getInstance().log("MultiSdkInterfaceNull   gameInit", 0);
    }

    @Override
    public void gameLogin(final Activity activity, int loginType, SdkResultCallBack resultCallBack) {
        if (activity != null) {
            // runOnUiThread lets this be called from any thread, because the Toast needs the UI
            // thread's Looper. A null activity skips the Toast, and resultCallBack is not called
            // in either case.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "MultiSdkInterfaceNull   gameLogin", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void gamePay(Activity activity, String goodId, String goodName, double money, String object, String sid, String sname, int noLogin, SdkResultCallBack resultCallBack) {

    }

    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack resultCallBack) {

    }

    @Override
    public void submitRoleInfo(HashMap roleInfo) {

    }

    @Override
    public void submitRoleInfo(String roleId, String roleName, long level, long createTime, String serverId, String serverName) {

    }

    @Override
    public SdkKefuHandler getSdkKefuInstance() {
        // Callers must handle null, because no handler is created here.
        return null;
    }

    @Override
    public SdkVoiceHandler getSdkVoiceInstance() {
        return null;
    }

    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack resultCallBack) {

    }

    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack resultCallBack) {

    }

    @Override
    public void changeAccount(Activity activity, SdkResultCallBack resultCallBack) {

    }

    @Override
    public void showExitDialog(Activity activity, SdkResultCallBack resultCallBack) {
        // No dialog is shown: a non-null activity is finished at once, a null one is ignored, and
        // resultCallBack is not called.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }
}
