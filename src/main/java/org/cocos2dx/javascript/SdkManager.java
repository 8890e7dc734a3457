/*
 * Gives the JS layer static entry points for SDK login, account change, exit, sharing, payment and
 * role reporting, plus getters for channel, device, game and version data. gameLogin, gameLogout,
 * gameShare and pay hop to the UI thread through Cocos2dxHelper.getActivity().runOnUiThread, call
 * SdkHandler with the activity stored by initSdk, then hop back to the GL thread to report the
 * outcome by evaluating ge.JBM.all with the caller's jsMethodName. In those reports the flag after
 * the method name is false on success and true on failure. Shared state lives only in static
 * fields: initSdk sets activity and channelId.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Bridge between the JS layer and the SdkHandler SDK. Every method except getInstance and the
 * getters other than getDeviceID reads the static activity, so initSdk must run before any of them.
 */
public class SdkManager {

    /**
     * Passed to gameInit together with APP_ID.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Also returned by getGameID, so JS sees the same id the SDK was initialised with.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    /**
     * Created on the first getInstance call; it holds no state of its own because every field is
     * static.
     */
    private static SdkManager manager = null;
    private static String channelId = null;//渠道的ID
    /**
     * Set by initSdk and read by the SDK calls, toasts and several getters; it is null until
     * initSdk runs.
     */
    static AppActivity activity = null;

    /**
     * Lazily creates the single instance on first use and returns that same object afterwards.
     */
    static SdkManager getInstance() {
        if (manager == null) {
            manager = new SdkManager();
        }
        return manager;
    }

    /**
     * Stores the activity before anything else, because the channel lookup, gameInit and all three
     * listener callbacks read the static field.
     */
    public void initSdk(AppActivity ac) {
        activity = ac;
        // getSDKType returns this value, so it stays null until this line has run.
        channelId=SdkHandler.getInstance().getGamePublishChannel(activity);
        // Success is ignored; on failure the SDK's own message is shown as a long toast.
        SdkHandler.getInstance().gameInit(activity, APP_ID, APP_KEY, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
            }

            @Override
            public void onFailture(int code, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
        // Only failures are surfaced, as a fixed "logout failed" toast; success is silent.
        SdkHandler.getInstance().setBackToGameLoginListener(activity, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
            }

            @Override
            public void onFailture(int code, String msg) {
                Toast.makeText(activity, "注销失败", Toast.LENGTH_LONG).show();
            }
        });
        // Same pattern for account switching: silent on success, a fixed "switch account failed"
        // toast on failure.
        SdkHandler.getInstance().setSwitchAccountListener(activity, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {

            }

            @Override
            public void onFailture(int code, String msg) {
                Toast.makeText(activity, "切换账号失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    static void gameLogin(String selectType, final String jsMethodName) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int type=0;
                SdkHandler.getInstance().gameLogin(activity, type, new SdkResultCallBack() {
                    @Override
                    public void onSuccess(final Bundle bundle) {
                        // 登录成功后 bundle 中带有 userid 和 token，转交给 JS 层
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Values are wrapped in single quotes inside the script, e.g.
                                // jsMethodName "onLogin", userid "42", token "abc" evaluates
                                // ge.JBM.all('onLogin',false,'42','abc');.
                                Cocos2dxJavascriptJavaBridge.evalString("ge.JBM.all('" + jsMethodName + "',false,'" + bundle.getString("userid") + "','" + bundle.getString("token") + "');");
                            }
                        });
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        // The toast is shown from the callback itself, before the failure is
                        // forwarded to JS with true and no credentials.
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("ge.JBM.all('" + jsMethodName + "',true)");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Calls SdkHandler.changeAcount on the UI thread and reports false on success, true on
     * failure, to jsMethodName.
     */
    static void gameLogout(final String jsMethodName) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkHandler.getInstance().changeAcount(activity, new SdkResultCallBack() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("ge.JBM.all('" + jsMethodName + "',false)");
                            }
                        });
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("ge.JBM.all('" + jsMethodName + "',true)");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Runs on the calling thread with no UI-thread hop and reports nothing to JS. Confirming the
     * SDK exit dialog toasts "logout complete, handle game logic such as cleanup or exit" and
     * finishes the activity; cancelling toasts that the game continues without exiting.
     */
    static void LoginOut() {
        SdkHandler.getInstance().showExitDialog(activity, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                Toast.makeText(activity, "登出完成，请处理游戏逻辑(例如清理资源、退出游戏等)", Toast.LENGTH_LONG).show();
                activity.finish();
            }

            @Override
            public void onFailture(int code, String msg) {
                Toast.makeText(activity, "取消登出，则不做退出处理，继续游戏", Toast.LENGTH_LONG).show();
            }
        });
    }

    //三方分享
    static void gameShare(final String title, final String description, final String webPageUrl, final String iconPath, final String jsMethodName) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // title, description, webPageUrl and iconPath are passed through from JS
                // unchanged, while the three leading integers and the "ic_launcher" resource name
                // are fixed here.
                SdkHandler.getInstance().gameShare(1, 0,0,activity, title, description, webPageUrl, "ic_launcher", iconPath, new SdkResultCallBack() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("ge.JBM.all('" + jsMethodName + "',false)");
                            }
                        });
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("ge.JBM.all('" + jsMethodName + "',true)");
                            }
                        });
                    }
                });
            }
        });
    }

    //支付
    static void pay(final String goodsId, final String money, final String goodsName, final String object, final String sid, final String sname, final String jsMethodName) {

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both flags are fixed at 0 for every payment.
                int payWay = 0;
                int noLogin = 0;

                // money is parsed inside the UI-thread runnable, e.g. "6.00" becomes 6.0; a
                // non-numeric string throws NumberFormatException there, so gamePay is not called
                // and no JS callback is sent.
                SdkHandler.getInstance().gamePay(activity, goodsId, goodsName, Double.parseDouble(money), object, sid, sname, payWay, noLogin, new SdkResultCallBack() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("ge.JBM.all('" + jsMethodName + "',false)");
                            }
                        });
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("ge.JBM.all('" + jsMethodName + "',true)");
                            }
                        });
                    }
                });
            }
        });
    }


    public static String getSDKType() {
        return channelId;
    }

    /**
     * Reads the device id through the SDK's preference helper, using the stored activity as
     * context.
     */
    public static String getDeviceID() {
        return SdkPrefsUtils.loadDeviceId(activity);
    }

     /**
      * Returns a constant, so unlike the activity-based getters it gives the same value before
      * initSdk.
      */
     public static String getGameID() {
        return APP_ID;
    }

    /**
     * The user-visible Android release string of the device, such as "13".
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    // 返回应用的 versionCode，取不到时返回空串
    public static String getVersionCode() {
        // Needs the activity set by initSdk to reach the package manager.
        PackageManager pm = activity.getPackageManager();
        String packageName=activity.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged; packageInfo stays null and the method falls
            // through to the empty result.
            e.printStackTrace();
        }
        // The int versionCode is turned into text by concatenation, e.g. 57 becomes "57".
        return packageInfo != null?packageInfo.versionCode+"":"";
    }

    //提交角色信息 参数为 HashMap
    static void submitRoleInfo(String type, String roleId, String roleName, String roleLevel, String roleCTime, String zoneId, String zoneName) {
        // Keys are the field names handed to the SDK; each value is the string received from JS,
        // and a null argument is stored as a null value under its key.
        HashMap hashMap = new HashMap();
        hashMap.put("type", type);
        hashMap.put("roleId", roleId);
        hashMap.put("roleName", roleName);
        hashMap.put("roleLevel", roleLevel);
        hashMap.put("roleCTime", roleCTime);
        hashMap.put("zoneId", zoneId);
        hashMap.put("zoneName", zoneName);
        SdkHandler.getInstance().submitRoleInfo(hashMap);
    }


}
