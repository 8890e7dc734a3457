/*
 * Adapts MultiSdkInterface onto the SdkHandler singleton of the underlying SDK: most methods log
 * through DebugLog and then make the matching SdkHandler call. Where a result is expected, they
 * pass an anonymous com.meltavio.sdk.library.app.SdkResultCallBack. It is written fully qualified
 * because it shares its simple name with the imported game-side callback, and it relays onSuccess
 * and onFailture to the game's callback. Most wrappers pass the bundle, code and message through
 * untouched, but changeAccount and gameShare replace them with fixed values. The constructor's
 * activity is kept for gameInit, while the other SdkHandler calls that take an activity receive
 * the caller's.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

public class MeltaVioSdk implements MultiSdkInterface {

    static final String TAG = MeltaVioSdk.class.getSimpleName();

    /**
     * Set only by the constructor. gameInit uses it both as the context and as the source of the
     * app id and key, so it must still be usable when gameInit runs.
     */
    private Activity initActivity;
    private Activity exitActivity;

    public MeltaVioSdk(Activity activity) {
        this.initActivity = activity;
    }


    @Override
    public void changeAccount(Activity activity, final SdkResultCallBack back) {
        DebugLog.print(TAG, "-------changeAccount---------");
        // Only the outcome is passed on. Success becomes a new bundle whose resultType is "1", and
        // the library's result is discarded. Any failure, for example code 5, reaches the game as
        // -102 with a fixed cancel message. A null back skips both.
        SdkHandler.getInstance().changeAcount(activity, new com.meltavio.sdk.library.app.SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle result) {
                if (null != back) {
                    Bundle bundle = new Bundle();
                    bundle.putString("resultType", "1");
                    back.onSuccess(bundle);
                }
            }

            @Override
            public void onFailture(int code, String msg) {
                if (null != back) {
                    back.onFailture(-102, "取消切换账号");
                }
            }
        });
    }

    @Override
    public void gameInit(final SdkResultCallBack back) {
        DebugLog.print(TAG, "-------gameInit---------");
        // App id and key are read from initActivity, not from an argument. The bundle and error
        // are relayed as they are, but back is called without a null check here, so it must be
        // non-null.
        SdkHandler.getInstance().gameInit(initActivity, AppUtil_OuterAccess.getHmAppid(initActivity), AppUtil_OuterAccess.getHmAppKey(initActivity), new com.meltavio.sdk.library.app.SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle result) {
                DebugLog.print(TAG, "onSuccess: 初始化成功");
                back.onSuccess(result);
            }

            @Override
            public void onFailture(int code, String msg) {
                DebugLog.print(TAG, "onSuccess: 初始化fail");
                back.onFailture(code, msg);
            }
        });
    }

    @Override
    public void gameLogin(Activity activity, int loginType, final SdkResultCallBack back) {
        DebugLog.print(TAG, "-------gameLogin---------");
        // With a null back the login request is not sent to SdkHandler at all, so a caller must
        // pass a callback to start login.
        if (null != back) {
            SdkHandler.getInstance().gameLogin(activity, loginType, new com.meltavio.sdk.library.app.SdkResultCallBack() {
                @Override
                public void onSuccess(Bundle result) {
                    DebugLog.print(TAG, "onSuccess: 登陆成功");
                    back.onSuccess(result);
                }

                @Override
                public void onFailture(int code, String msg) {
                    DebugLog.print(TAG, "onSuccess: 登陆失败");
                    back.onFailture(code, msg);
                }
            });
        }
    }

    @Override
    public void gamePay(Activity activity, String goodId, String goodName, double money, String object, String sid, String sname, int noLogin, final SdkResultCallBack back) {
        DebugLog.print(TAG, "-------gamePay---------");
        // The result and error are relayed unchanged. back must be non-null because both branches
        // call it without a check.
        SdkHandler.getInstance().gamePay(activity, goodName,money, object, sid, sname, noLogin, new com.meltavio.sdk.library.app.SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle result) {
                back.onSuccess(result);
            }

            @Override
            public void onFailture(int code, String msg) {
                back.onFailture(code, msg);
            }
        });
    }

    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, final SdkResultCallBack back) {

        // Like changeAccount, the library's outcome is flattened. Success yields a bundle holding
        // only a description, and every failure, whatever its code, reaches the game as -102 with
        // a user-cancelled message. Unlike most calls, nothing is logged here.
        SdkHandler.getInstance().gameShare(isShareBySdk, shareScene, shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, new com.meltavio.sdk.library.app.SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle result) {
                Bundle bundle = new Bundle();
                bundle.putString("description", "分享成功");
                back.onSuccess(bundle);
            }

            @Override
            public void onFailture(int code, String msg) {
                back.onFailture(-102, "用户取消分享\n");
            }

        });
    }

    @Override
    public void submitRoleInfo(HashMap roleInfo) {
        DebugLog.print(TAG, "-------submitRoleInfo---------");
    }

    @Override
    public void submitRoleInfo(String roleId, String roleName, long level, long createTime, String serverId, String serverName) {

    }

    @Override
    public SdkKefuHandler getSdkKefuInstance() {
        // Returns the singleton's handler directly, without checking it, so a null from SdkHandler
        // passes straight through.
        return SdkHandler.getInstance().getSdkKefuInstance();
    }

    @Override
    public SdkVoiceHandler getSdkVoiceInstance() {
        return SdkHandler.getInstance().getSdkVoiceInstance();
    }

    @Override
    public void setBackToGameLoginListener(Activity activity, final SdkResultCallBack back) {
        DebugLog.print(TAG, "-------setBackToGameLoginListener---------");
        // The wrapper is handed to the SdkHandler singleton, and whatever the singleton reports
        // through it is relayed to back unchanged.
        SdkHandler.getInstance().setBackToGameLoginListener(new com.meltavio.sdk.library.app.SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle result) {
                back.onSuccess(result);
            }

            @Override
            public void onFailture(int code, String msg) {
                back.onFailture(code, msg);
            }
        });
    }

    @Override
    public void setSwitchAccountListener(Activity activity, final SdkResultCallBack back) {
        DebugLog.print(TAG, "-------setSwitchAccountListener---------");
        SdkHandler.getInstance().setSwitchAccountListener(new com.meltavio.sdk.library.app.SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle result) {
                back.onSuccess(result);
            }

            @Override
            public void onFailture(int code, String msg) {
                back.onFailture(code, msg);
            }
        });
    }

    @Override
    public void showExitDialog(Activity activity, final  SdkResultCallBack back) {
        DebugLog.print(TAG, "-------showExitDialog---------");
        // This class does not finish the activity itself. It relays the library's result or error
        // to back as it is.
        SdkHandler.getInstance().showExitDialog(activity, new com.meltavio.sdk.library.app.SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle result) {
                back.onSuccess(result);
            }

            @Override
            public void onFailture(int code, String msg) {
                back.onFailture(code, msg);
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        // Each lifecycle hook logs and then hands the same activity to the matching SdkHandler
        // method. The library sees these events only if the host activity calls these hooks from
        // its own callbacks.
        DebugLog.print(TAG, "-------onResume---------");
        SdkHandler.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        DebugLog.print(TAG, "-------onPause---------");
        SdkHandler.getInstance().onPause(activity);
    }

    @Override
    public void onStart(Activity activity) {
        DebugLog.print(TAG, "-------onStart---------");
        SdkHandler.getInstance().onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        DebugLog.print(TAG, "-------onStop---------");
        SdkHandler.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        DebugLog.print(TAG, "-------onDestroy---------");
        SdkHandler.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        DebugLog.print(TAG, "-------onActivityResult---------");
        SdkHandler.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        DebugLog.print(TAG, "-------onNewIntent---------");
        SdkHandler.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onRestart(Activity activity) {
        DebugLog.print(TAG, "-------onRestart---------");
        SdkHandler.getInstance().onRestart(activity);
    }
}
