/*
 * Entry point a game calls into for the SDK. The four-argument constructor stores the app id and
 * key in preferences, reports the launch to the ingame endpoint and tells the caller that
 * initialization finished. Login, payment, sharing, live streaming and exit requests from the game
 * go through the public methods. Most of these build a RequestData from SdkPrefsUtils values,
 * start a timeout thread and hand the response to a handler object built with this instance. State
 * is shared mainly through SdkPrefsUtils preferences and through the static context, which every
 * constructor overwrites and getSdkInitActivtiy returns. The game's activity lifecycle callbacks
 * are forwarded to the on* methods, which reset per-session preference flags and close open
 * dialogs and popups.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavio.sdk.library.bean.CPPayData;
import com.meltavio.sdk.library.d.ApiUrls;
import com.meltavio.sdk.library.d.DeviceInfo;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.PayWebActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.http.RequestData;
import com.meltavio.sdk.library.track.TrackParams;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.FileLogger;
import com.meltavio.sdk.library.utils.GameSession;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.utils.ZipCodec;
import com.meltavio.sdk.library.view.SharePop;
import com.meltavio.sdk.library.view.TXLivePlayerView;
import com.meltavio.sdk.library.view.TXLivePusherView;
import com.meltavio.sdk.library.widget.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SdkInit {
    private static final String TAG = "SdkInit";
    /**
     * Static, so the context passed to whichever constructor ran last is what every instance and
     * getSdkInitActivtiy see. onResume and onStop read preferences through it rather than through
     * their activity argument.
     */
    static Context context;
    Handler toastHandler = new SdkTimeoutHandler(this);
    private LoginSelectActivity loginSelectActivity;
    /**
     * Shared wait dialog, created only at the end of the four-argument constructor. The
     * one-argument constructor leaves it null, and doOtherSdkTouristLoginIsShowAlert checks it for
     * null before showing it.
     */
    ProgressDialog waitDialog;
    /**
     * Holds the last popup built by gameShare; onStop dismisses it when it is showing while the
     * screen is off.
     */
    private SharePop sharePop;
    /**
     * sdk初始化回调
     */
    private SdkResultCallBack initSdkResultCallBack;
    /**
     * gameid
     */
    private String init_appid;
    /**
     * game key
     */
    private String init_appkey;
    private boolean isWxAutoLogin;
    private boolean isAutoLoginFlag;
    /**
     * 是否自动登录完成
     */
    boolean isAutoLoginFinish;
    /**
     * 为true时，自动登录时不显示更换账号弹窗
     */
    boolean isNotShowChangeAccountPopWhenAutoLogin;
    /**
     * 游客弹窗显示时，用户是否点击了更换账号
     */
    boolean isUserClickChangeAccountWhenOnlyTouristPopShow;
    /**
     * Replaced on each showExitDialog call; onPause dismisses it if it is still showing.
     */
    Dialog exitDialog;

    /**
     * Opens the installed APK (sourceDir) as a zip and takes the first entry whose name contains
     * META-INF/ad_. The rest of the name after that prefix is passed through
     * ZipCodec.decompressText and returned. With no matching entry, or if the APK cannot be opened
     * or read, the default value set below is returned. The zip file is closed in finally on every
     * path, and a failure to close it is ignored.
     */
    public static String getMiAd(Context context) {
        String ad_key = "101";
        String path = context.getApplicationInfo().sourceDir;//源文件路径
        ZipFile zf = null;
        try {
            zf = new ZipFile(path);
            Enumeration<?> entries = zf.entries();
            ZipEntry ze = null;
            String entryName = "";
            while (entries.hasMoreElements()) {
                ze = (ZipEntry) entries.nextElement();
                entryName = ze.getName();
                if (entryName.contains("META-INF/ad_")) {
                    ad_key = entryName.replace("META-INF/ad_", "");
                    // The match uses contains, not startsWith: an entry named META-INF/ad_abc
                    // yields abc before decoding. Only the first match in enumeration order is
                    // used.
                    ad_key = ZipCodec.decompressText(ad_key);
                    //取出渠道值后，跳出循环
                    break;
                }
            }
        } catch (IOException e) {
            return ad_key;
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                }
            }
        }
        return ad_key;
    }

    /**
     * Only replaces the static context and leaves app id, key, callback and waitDialog null, so
     * serviceStart on such an instance never reports success.
     */
    public SdkInit(Context context) {
        this.context = context;
    }

    /**
     * init初始化
     *
     * @param context
     * @param init_appid
     * @param init_appkey
     */
    public SdkInit(Context context, String init_appid, String init_appkey, SdkResultCallBack initSdkResultCallBack) {
        //设置是否输出日志
        if (SdkPrefsUtils.isDebug(context)) {
            DebugLog.ENABLED = true;
        } else {
            DebugLog.ENABLED = false;
        }
        DebugLog.print(TAG, "SdkInit: ");
        //保存context，便于在其他接口中使用
        this.context = context;
        this.init_appid = init_appid;
        this.init_appkey = init_appkey;
        this.initSdkResultCallBack = initSdkResultCallBack;

        // Stored before doInGame runs, because doInGame reads the app id back from preferences
        // rather than from the field.
        SdkPrefsUtils.setAppId(context, init_appid);
        SdkPrefsUtils.setStoredSecret(context, init_appkey);
        // Reset here so that a homeFinish value left in preferences does not make the first
        // onResume reopen the login or register screen. The pay-page and top-setting flags are
        // reset to false alongside it.
        SdkPrefsUtils.setHomeFinish(context, 0);
        SdkPrefsUtils.setPayWebActivity(context, false);
        SdkPrefsUtils.setTopSetting(context, false);
        initData();
        //统计启动
        doInGame();
        // Runs after the fields are assigned, because it calls back only when both the app id and
        // the key are non-empty.
        serviceStart(context);
        // The float button needs the overlay permission: ask until the user has chosen.
        if (SdkPrefsUtils.getUserWantShowMoveView(context) == 0 && SdkPrefsUtils.getShowMoveView(context) != 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            // The SDK_INT check comes before canDrawOverlays, which exists only from Android M;
            // short-circuit evaluation keeps older devices from calling it.
            showDoPermissionDialog(context);
        }
        waitDialog = new ProgressDialog(context, 0, false, 0);
    }

    /**
     * Hands activation to ActivationClient, giving it a DoActiveCallbackLogger bound to this
     * instance to receive the result.
     */
    public void doActive() {
        FileLogger.getInstance().log("handmobisdk   doActive", 0);
        // The report is sent only while the device is not yet recorded as activated.
        if (!SdkPrefsUtils.isActive(context)) {
            ActivationClient.getInstance(context, new DoActiveCallbackLogger(this));
        }
    }

    /**
     * Reports the game launch. It resets the GameSession state to 0, then posts the app id, device
     * id, channel, SDK version, version code and WeChat-integration flag to /api/ingame;
     * InGameStateHandler receives the answer. The four-argument constructor calls it once.
     */
    public void doInGame() {
        GameSession.getInstance().setState(0);
        FileLogger.getInstance().log("handmobisdk ingame", 0);
        RequestData requestData = new RequestData();
        DebugLog.print(TAG, "doInGame: ");
        // This endpoint takes the lowercase key appid, while the phone and tourist login requests
        // send appId.
        requestData.put("appid", SdkPrefsUtils.getAppId(context));
        requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(context));
        requestData.put("channelId", SdkPrefsUtils.getAdKey(context));
        requestData.put("sversion", DeviceInfo.getSdkVersion());
        requestData.put("pver", SdkPrefsUtils.getVersionCode(context) + "");
        requestData.put("integrateWx", AppUtil_OuterAccess.getIsUseWxSdk(context));
        // track_data is attached only when the data-record switch equals 1; the same rule repeats
        // in every request builder below.
        if (SdkPrefsUtils.getDoOpenDataRecord(context) == 1) {
            requestData.put("track_data", TrackParams.getInstance().getBaseParams(context));
        }
        DebugLog.print(TAG, SdkPrefsUtils.getAppId(context) + "doInGame: " + SdkPrefsUtils.getVersionCode(context) + "==" + SdkPrefsUtils.getAdKey(context));
        AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/ingame", requestData,
                new InGameStateHandler(this));
    }

    /**
     * Logs in by mobile number plus a code or password, posting to /api/v1/mobileLogin/login.
     * context must be an Activity, since it is cast so the wait dialog can be shown on the UI
     * thread. gameLogin calls it with loginType "1" and the stored password for accounts ending in
     * &0.
     */
    @SuppressWarnings("unused")
    public void doPhoneLoginByPsw(final Context context, String phonenumber,
                                  String msgValue, final String loginType, final SdkResultCallBack sdkResultCallBack) {
        FileLogger.getInstance().log("handmobisdk  sdkinit   doPhoneLoginByPsw", 0);
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new ShowWaitDialogOnUiTask(this));
        RequestData request = new RequestData();
        request.put("appId", SdkPrefsUtils.getAppId(context) + "");
        request.put("channelId", SdkPrefsUtils.getAdKey(context));
        request.put("deviceId", SdkPrefsUtils.loadDeviceId(context));
        request.put("sversion", DeviceInfo.getSdkVersion() + "");
        request.put("integrateWx", SdkPrefsUtils.getStoredValueOrOne(context));
        request.put("mobile", phonenumber);
        // Types "0" and "1" both send code and loginType. Any other type sends neither, leaving
        // only the mobile number and the common fields.
        if (loginType.equals("0")) {
            request.put("code", msgValue);
            request.put("loginType", loginType);
        } else if (loginType.equals("1")) {
            request.put("code", msgValue);
            request.put("loginType", loginType);
        }
        if (SdkPrefsUtils.getDoOpenDataRecord(context) == 1) {
            request.put("track_data", TrackParams.getInstance().getBaseParams(context));
        }
        // The timeout thread starts before the request is issued. It gets the same activity,
        // callback and context as the response handler, which is built on the main looper.
        PhoneLoginTimeoutThread timeOutThread = new PhoneLoginTimeoutThread(
                SdkInit.this, activity, sdkResultCallBack, context);
        timeOutThread.start();
        AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/v1/mobileLogin"
                + "/login", request, new PhoneLoginHandler(this, context.getMainLooper(), activity, sdkResultCallBack, context));

    }

    /**
     * 返回初始化时保存的context
     */
    public static Context getSdkInitActivtiy() {
        return context;
    }

    /**
     * Resets the app-update flag to 0 on each four-argument initialization.
     */
    private void initData() {
        SdkPrefsUtils.setDoAppUpdate(context, 0);
    }

    /**
     * Drains the stream into memory in 1024-byte chunks until read returns -1, then returns all
     * the bytes. The stream is closed in finally even when a read throws, so callers cannot reuse
     * it afterwards. Each chunk logs the whole buffer so far as a string.
     */
    public static byte[] read(InputStream inputStream) throws IOException {
        DebugLog.print(TAG, "read: " + inputStream.toString());
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                DebugLog.print(TAG, "read: " + outputStream.toString());
            }
        } finally {
            inputStream.close();
        }
        return outputStream.toByteArray();
    }

    public void doReadDat(Context context) {
    }

    public void doReadProperties(Context context) {
    }

    /**
     * Chooses how to log in. loginType 13 goes straight to a tourist login with no prompt.
     * Otherwise, if a token is stored and the history set is non-empty, the entry tagged 0#
     * becomes the current account. The method then either shows a change-account popup or picks a
     * silent login from the account's &n suffix. Every other case, including an unknown suffix or
     * a missing 0# entry, opens LoginSelectActivity.
     */
    public void gameLogin(Context context, int loginType, SdkResultCallBack sdkResultCallBack) {
        if (loginType == 13) {
            doOtherSdkNeedTouristLogin(context, sdkResultCallBack);
        } else {
            Set<String> accounts = SdkPrefsUtils.getHisUserNameSet(context);
            if (!TextUtils.isEmpty(SdkPrefsUtils.getToken(context)) && accounts != null && !accounts.isEmpty()) {
                Iterator<String> iterator = accounts.iterator();
                String account;
                String[] parts;
                // 查找以"0#"开头的记录，去掉前缀后作为当前账号
                do {
                    if (!iterator.hasNext()) {
                        account = null;
                        break;
                    }
                    String item = iterator.next();
                    parts = item.split("#");
                    // Example: the item "0#13800&0" gives parts[0] "0", so the loop stops with
                    // account "13800&0". An item like "1#..." keeps the loop going, and running
                    // out of items leaves account null.
                    account = item.substring(2, item.length());
                } while (!parts[0].equals("0"));
                if (!isNotShowChangeAccountPopWhenAutoLogin && !TextUtils.isEmpty(account)) {
                    // The popup shows the account without its two-character suffix; for example,
                    // "13800&0" is shown as "13800".
                    showChangeAccountPopWhenAutoLogin(context, loginType, account.substring(0, account.length() - 2), sdkResultCallBack);
                    return;
                }
                if (!TextUtils.isEmpty(account)) {
                    // 账号末尾的"&n"表示登录方式
                    if (account.endsWith("&0")) {
                        // The stored value is looked up with the full account string, suffix
                        // included, as its key. If it is empty nothing happens, and the method
                        // still returns without opening the login screen. Otherwise the number
                        // before & is sent with loginType "1".
                        String password = SdkPrefsUtils.getDecodedValue(context, account);
                        if (!TextUtils.isEmpty(password)) {
                            doPhoneLoginByPsw(context, account.split("&")[0], password, "1", sdkResultCallBack);
                        }
                        return;
                    }
                    if (account.endsWith("&1")) {
                        // The stored value is only checked for presence; the tourist login itself
                        // sends device data, not the account.
                        if (!TextUtils.isEmpty(SdkPrefsUtils.getDecodedValue(context, account))) {
                            doTouristLogin(context, sdkResultCallBack);
                        }
                        return;
                    }
                    if (account.endsWith("&2")) {
                        // Again only a presence check; the WeChat login uses the stored refresh
                        // token instead.
                        if (!TextUtils.isEmpty(SdkPrefsUtils.getDecodedValue(context, account))) {
                            doIsWXAutoLogin(context, sdkResultCallBack);
                        }
                        return;
                    }
                    if (account.endsWith("&3")) {
                        // Username and stored password go to /api/login through doIsAutoLogin.
                        String password = SdkPrefsUtils.getDecodedValue(context, account);
                        if (!TextUtils.isEmpty(password)) {
                            doIsAutoLogin(context, account.split("&")[0], password, sdkResultCallBack);
                        }
                        return;
                    }
                }
            }
            // Set before startActivity so that LoginSelectActivity finds the context and the
            // callback in its static fields when it starts.
            LoginSelectActivity.setCurrentLoginContext(context);
            Intent intent = new Intent(context, LoginSelectActivity.class);
            LoginSelectActivity.setSdkResultCallBack(sdkResultCallBack);
            context.startActivity(intent);
        }
    }

    /**
     * 充值判断是否登录及处理
     */
    public void gamePay(Context context, String goodname, double money,
                        String userPayInfo, String sid, String sname, int isNoLogin,
                        SdkResultCallBack sdkResultCallBack) {
        //没有登录时为1
        int flagVale = 0;
        // flagVale is 1 exactly when no token is stored, and it is passed on as the no-login
        // marker in the pay data; paying without login is refused unless the game allows it.
        if (TextUtils.isEmpty(SdkPrefsUtils.getToken(context))) {
            flagVale = 1;
        }
        // Example: with no token and isNoLogin 0, the call fails at once with code 0. With no
        // token and isNoLogin 1, payment still opens, with noLogin set to 1.
        if (isNoLogin == 0 && TextUtils.isEmpty(SdkPrefsUtils.getToken(context))) {
            sdkResultCallBack.onFailture(0, "您还没登录哦");
        } else {
            Intent intent = new Intent(context, PayWebActivity.class);
            // The pay details go into the object returned by CPPayData.getInstance rather than
            // into the Intent, and the callback is handed to PayWebActivity statically.
            CPPayData payData = CPPayData.getInstance();
            payData.setGoodName(goodname);
            payData.setMoney(money);
            payData.setUserPayInfo(userPayInfo);
            payData.setSid(sid);
            payData.setSname(sname);
            payData.setNoLogin(flagVale);
            PayWebActivity.setGamePayInfoCallBack(sdkResultCallBack);
            // Starting the pay page is left to StartPayRunnable on a new thread, which receives
            // the prepared Intent.
            new Thread(new StartPayRunnable(this, context, intent)).start();
        }
    }

    /**
     * 空实现
     */
    public void gameWeixinLogin() {
    }

    /**
     * 游客登录
     */
    public void doOtherSdkNeedTouristLogin(final Context context, final SdkResultCallBack sdkResultCallBack) {
        //不弹框，直接进游客账号。
        doOtherSdkTouristLogin(context, sdkResultCallBack);
    }

    /**
     * Unlike doOtherSdkTouristLoginIsShowAlert, this builds its own ProgressDialog in a local
     * waitDialog that hides the field. The new dialog is never null and not yet showing, so it is
     * always shown. The same dialog goes to the timeout thread and to NetworkLoginHandler, and the
     * request posts to /api/v1/touristLogin.
     */
    private void doOtherSdkTouristLogin(final Context context, final SdkResultCallBack sdkResultCallBack) {
        ProgressDialog waitDialog = new ProgressDialog(context, 0, false, 0);
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestData request = new RequestData();
        request.put("appId", SdkPrefsUtils.getAppId(context) + "");
        request.put("channelId", SdkPrefsUtils.getAdKey(context));
        request.put("deviceId", SdkPrefsUtils.loadDeviceId(context));
        request.put("sversion", DeviceInfo.getSdkVersion() + "");
        request.put("integrateWx", SdkPrefsUtils.getStoredValueOrOne(context));
        if (SdkPrefsUtils.getDoOpenDataRecord(context) == 1) {
            request.put("track_data", TrackParams.getInstance().getBaseParams(context));
        }
        ProgressDialogTimeoutThread timeoutThread = new ProgressDialogTimeoutThread(
                SdkInit.this, waitDialog, context, sdkResultCallBack);
        timeoutThread.start();
        AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/v1/touristLogin",
                request, new NetworkLoginHandler(this, waitDialog, sdkResultCallBack, context));

    }

    /**
     * 游客登录，使用共用的等待框
     */
    private void doOtherSdkTouristLoginIsShowAlert(final Context context, final SdkResultCallBack sdkResultCallBack) {
        // Sends the same tourist request, but shows the shared waitDialog field and answers
        // through LoginResultHandler. The null check covers instances built with the one-argument
        // constructor.
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestData request = new RequestData();
        request.put("appId", SdkPrefsUtils.getAppId(context) + "");
        request.put("channelId", SdkPrefsUtils.getAdKey(context));
        request.put("deviceId", SdkPrefsUtils.loadDeviceId(context));
        request.put("sversion", DeviceInfo.getSdkVersion() + "");
        request.put("integrateWx", SdkPrefsUtils.getStoredValueOrOne(context));
        if (SdkPrefsUtils.getDoOpenDataRecord(context) == 1) {
            request.put("track_data", TrackParams.getInstance().getBaseParams(context));
        }
        WaitDialogTimeoutThread timeoutThread = new WaitDialogTimeoutThread(
                SdkInit.this, sdkResultCallBack);
        timeoutThread.start();
        AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/v1/touristLogin",
                request, new LoginResultHandler(this, sdkResultCallBack, context));

    }

    /**
     * Silent username and password login against /api/login. context must be an Activity.
     * isAutoLoginFinish is cleared before the request starts, and AutoLoginHandler also receives
     * the username.
     */
    public void doIsAutoLogin(Context context, String phonenumber, String msgValue, SdkResultCallBack sdkResultCallBack) {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new ShowWaitDialogRunnable(this));
        isAutoLoginFinish = false;
        RequestData requestData = new RequestData();
        requestData.put("appid", SdkPrefsUtils.getAppId(context));
        requestData.put("username", phonenumber);
        requestData.put("password", msgValue);
        requestData.put("channelId", SdkPrefsUtils.getAdKey(context));
        requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(context));
        requestData.put("sversion", DeviceInfo.getSdkVersion());
        requestData.put("integrateWx", SdkPrefsUtils.getStoredValueOrOne(context));
        if (SdkPrefsUtils.getDoOpenDataRecord(context) == 1) {
            requestData.put("track_data", TrackParams.getInstance().getBaseParams(context));
        }
        AutoLoginTimeoutThread timeoutThread = new AutoLoginTimeoutThread(
                SdkInit.this, activity, sdkResultCallBack, context);
        timeoutThread.start();
        AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/login", requestData,
                new AutoLoginHandler(this, context.getMainLooper(), activity, sdkResultCallBack, context, phonenumber));
    }

    /**
     * WeChat silent login: sends an empty code and the stored refresh token, together with the
     * WeChat app id and the decoded stored value, to /api/wxlogin. WechatLoginHandler handles the
     * answer on the main looper.
     */
    private void doIsWXAutoLogin(Context context, SdkResultCallBack sdkResultCallBack) {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new ShowWaitDialogRunnable(this));
        RequestData requestData = new RequestData();
        requestData.put("appid", SdkPrefsUtils.getAppId(context) + "");
        requestData.put("wxAppId", SdkPrefsUtils.getWxId(context));
        requestData.put("wxAppSecret", SdkPrefsUtils.getStoredValueDecoded(context));
        requestData.put("channelId", SdkPrefsUtils.getAdKey(context));
        requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(context));
        requestData.put("sversion", DeviceInfo.getSdkVersion() + "");
        requestData.put("code", "");
        requestData.put("refToken", SdkPrefsUtils.getWxRefreshToken(context));
        if (SdkPrefsUtils.getDoOpenDataRecord(context) == 1) {
            requestData.put("track_data", TrackParams.getInstance().getBaseParams(context));
        }
        LoginTimeoutThread timeoutThread = new LoginTimeoutThread(
                SdkInit.this, activity, sdkResultCallBack, context);
        timeoutThread.start();
        DebugLog.print(TAG, "handleIntent: ========微信自动登录=======start");
        AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/wxlogin", requestData,
                new WechatLoginHandler(this, context.getMainLooper(), activity, sdkResultCallBack, context));
    }

    /**
     * Tourist login for a remembered &1 account. It sends the same fields as the other tourist
     * paths, and TouristAutoLoginTimeoutThread and QuickLoginHandler share the activity, callback
     * and context.
     */
    private void doTouristLogin(Context context, SdkResultCallBack sdkResultCallBack) {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new ShowWaitDialogTask(this));
        RequestData requestData = new RequestData();
        requestData.put("appId", SdkPrefsUtils.getAppId(context) + "");
        requestData.put("channelId", SdkPrefsUtils.getAdKey(context));
        requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(context));
        requestData.put("sversion", DeviceInfo.getSdkVersion() + "");
        requestData.put("integrateWx", SdkPrefsUtils.getStoredValueOrOne(context));
        if (SdkPrefsUtils.getDoOpenDataRecord(context) == 1) {
            requestData.put("track_data", TrackParams.getInstance().getBaseParams(context));
        }
        TouristAutoLoginTimeoutThread timeoutThread = new TouristAutoLoginTimeoutThread(
                SdkInit.this, activity, sdkResultCallBack, context);
        timeoutThread.start();
        AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/v1/touristLogin",
                requestData, new QuickLoginHandler(this, context.getMainLooper(), activity, sdkResultCallBack, context));
    }

    /**
     * 游戏内切换账号
     */
    public void changeAcount(Context context, SdkResultCallBack sdkResultCallBack) {
        SdkPrefsUtils.setToken(context, "");
        LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = false;
        SdkPrefsUtils.setDoChangeAccount(context, true);
        sdkResultCallBack.onSuccess(new Bundle());
    }

    /**
     * shareTo 1 builds the popup and shows it centred on the activity's decor view. shareTo 0 only
     * constructs a SharePop with the uid and does not call showAtLocation here. Any other value
     * does nothing, and in both handled cases the popup is kept in sharePop for onStop.
     */
    public void gameShare(int shareTo, int uid, int zoneId, Activity activity, String title, String summary, String imagePath, String imageUrl, String targetUrl, SdkResultCallBack callBack) {
        if (shareTo == 1) {
            sharePop = new SharePop(zoneId, activity, title, summary,
                    imagePath, imageUrl, targetUrl, callBack);
            sharePop.setSharePop(sharePop);
            sharePop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        } else {
            if (shareTo == 0) {
                sharePop = new SharePop(uid, zoneId, activity, title,
                        summary, imagePath, imageUrl, targetUrl, callBack);
            }
        }
    }

    /**
     * 直播类型
     */
    public int getPushOrPlayerType(int pushOrPlayerType) {
        return 0;
    }

    /**
     * Type 1 starts pushing with a new TXLivePusherView, and type 2 initializes the player
     * returned by TXLivePlayerView.getInstance. Other values are ignored.
     */
    public void gameLivePlayer(Activity mContext, int pushOrPlayerType,
                               String liveRoomData, SdkResultCallBack sdkResultCallBack) {
        if (pushOrPlayerType == 1) {

            TXLivePusherView mTXLivePusherView = new TXLivePusherView();
            mTXLivePusherView.startPublishRtmp(mContext, pushOrPlayerType, liveRoomData, sdkResultCallBack);

        } else if (pushOrPlayerType == 2) {
            TXLivePlayerView.getInstance().initData(mContext, pushOrPlayerType, liveRoomData, sdkResultCallBack);

        }
    }

    /**
     * 处理activity的生命周期
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public boolean onBackPressed(Activity activity) {
        return true;
    }

    public void onPause(Activity activity) {
        DebugLog.print(TAG, "onPause: ========");
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
        DebugLog.print("time",SystemClock.currentThreadTimeMillis()+"onResume");
        // Marks in preferences that the call came through SdkInit, using the static context rather
        // than the activity argument.
        SdkPrefsUtils.setFromSdkInit(getSdkInitActivtiy(), true);
        int homeFinish = SdkPrefsUtils.getHomeFinish(context);
        DebugLog.print(TAG, "onResume: ====" + homeFinish);
        // homeFinish 1 reopens the login screen and 2 the register screen (each was left without
        // finishing), on a worker thread. The flag is reset to 0 afterwards so each value is
        // handled once.
        if (homeFinish == 1) {
            new Thread(new DelayedLoginSelectLauncher(this)).start();
        } else if (homeFinish == 2) {
            new Thread(new DelayedRegisterLauncher(this)).start();
        }
        SdkPrefsUtils.setHomeFinish(context, 0);
        // HomePauseShowView, which onStop sets to 1, is set back to 0 here, so it reads 1 only
        // between onStop and the next onResume. The WeChat pause marker is cleared too.
        SdkPrefsUtils.setHomePauseShowView(context, 0);
        SdkPrefsUtils.setWeixinPauseShowView(context, 0);
        DebugLog.print("time",SystemClock.currentThreadTimeMillis()+"onResume");
    }

    public void onStart(Activity activity) {
        DebugLog.print("time",SystemClock.currentThreadTimeMillis()+"onStart");
    }

    public void onStop(Activity activity) {
        DebugLog.print(TAG, "onStop: ==========");
        SdkPrefsUtils.setHomePauseShowView(context, 1);
        if (sharePop != null && sharePop.isShowing()) {
            // The share popup is dismissed only if it is showing and PowerManager reports the
            // screen as off; an ordinary switch to another app leaves it in place.
            PowerManager pm = (PowerManager) getSdkInitActivtiy().getSystemService(Context.POWER_SERVICE);
            if (pm != null && !pm.isScreenOn()) {
                sharePop.dismiss();
            }
        }
    }

    public void onDestroy(Activity activity) {
        DebugLog.print(TAG, "onDestroy: ==========");
    }

    public void setSwitchAccountListener(SdkResultCallBack initSdkRetrunListener) {
    }

    public void setBackToGameLoginListener(SdkResultCallBack sdkResultCallBack) {
        // Passed straight through to SettingActivity's static callback.
        SettingActivity.setBackToGameLoginCallBack(sdkResultCallBack);
    }

    private String ad_key;

    /**
     * 初始化参数有效时回调初始化完成
     */
    public void serviceStart(Context context) {
        DebugLog.print(TAG, "serviceStart: ");
        // Reports success, with gameInit in the Bundle, only when both the id and the key are
        // non-empty; otherwise neither success nor failure is reported.
        if (!TextUtils.isEmpty(init_appid) && !TextUtils.isEmpty(init_appkey)) {
            //发送sdk初始化完成消息
            Bundle bundle = new Bundle();
            bundle.putString("gameInit", "初始化完成");
            initSdkResultCallBack.onSuccess(bundle);
        }
    }


    /**
     * 流程处理器
     */
    Handler flowViewServiceHandler = new FloatWindowStarter(this);

    public void setDebug(boolean debug) {
         // Overrides the preference-based choice the constructor made for the static DebugLog
         // switch, so it affects all logging.
         DebugLog.ENABLED = debug;
    }

    public void showAnim(Context context) {
        // Acts only when the context is an Activity: it opens LoginSelectActivity with the
        // platform slide-in-left and slide-out-right transition. Other contexts do nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivity(new Intent(context, LoginSelectActivity.class));
            activity.overridePendingTransition(
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    /**
     * Shows the remembered account with a change-account button; context must be an Activity. The
     * width is two thirds of the screen, e.g. 1080 - 360 = 720 px, or nine tenths (1080 - 108 =
     * 972) when the portrait setting is 1. The layout, ids and animation style are looked up by
     * name through getResourceId.
     */
    public void showChangeAccountPopWhenAutoLogin(final Context context, final int loginType, String accountName, final SdkResultCallBack sdkResultCallBack) {
        final Activity activity = (Activity) context;
        View contentView = activity.getLayoutInflater().inflate(SdkPrefsUtils.getResourceId("hand_layout_changeaccount_pop", "layout", context.getPackageName(), context), null);
        int screenWidth = DeviceInfo.getScreenWidth(context) - DeviceInfo.getScreenWidth(context) / 3;
        if (SdkPrefsUtils.getDoPortrait(context) == 1) {
            screenWidth = DeviceInfo.getScreenWidth(context) - DeviceInfo.getScreenWidth(context) / 10;
        }
        // 创建弹窗
        final PopupWindow popupWindow = new PopupWindow(contentView,
                screenWidth, LayoutParams.WRAP_CONTENT, true);
        // 获得焦点
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // 设置显示、消失动画
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(SdkPrefsUtils.getResourceId("hand_changeaccount_pop_anim", "style", context.getPackageName(), context));

        TextView tv_username = (TextView) contentView.findViewById(SdkPrefsUtils.getResourceId("id_layout_changeaccount_pop_tv_username", "id", context.getPackageName(), context));
        tv_username.setText(accountName);

        //更换账号
        TextView tv_changeAccount = (TextView) contentView.findViewById(SdkPrefsUtils.getResourceId("id_layout_changeaccount_pop_tv", "id", context.getPackageName(), context));
        tv_changeAccount.setOnClickListener(new LogoutClickListener(this, context));
        // The popup is shown on the UI thread through PopupShowRunnable, and the worker thread
        // gets the same popup and activity.
        activity.runOnUiThread(new PopupShowRunnable(this, popupWindow, activity));
        // 在子线程中处理弹窗并自动登录
        new Thread(new ChangeAccountPopupDelayRunnable(this, popupWindow, activity, context, loginType, sdkResultCallBack)).start();
    }

    /**
     * 只有游客的弹框，样式和上面的一样，只是加了些样式。
     *
     * @param context
     * @param accountName
     * @param userBundle
     * @param sdkResultCallBack
     */
    public void showChangeAccountPopWhenOnlyTouristLogin(Context context, String accountName, Bundle userBundle, final SdkResultCallBack sdkResultCallBack) {
        // Builds the same popup as showChangeAccountPopWhenAutoLogin, but always two thirds of the
        // screen wide, with no portrait case. The button is made focusable and clickable before
        // TouristPopupClickListener is attached. The login bundle goes to
        // DelayedTouristLoginRunnable together with the popup.
        final Activity activity = (Activity) context;
        View contentView = activity.getLayoutInflater().inflate(
                SdkPrefsUtils.getResourceId("hand_layout_changeaccount_pop", "layout", activity.getPackageName(), activity), null);
        int screenWidth = DeviceInfo.getScreenWidth(activity) - DeviceInfo.getScreenWidth(activity) / 3;
        // 创建弹窗
        final PopupWindow popupWindow = new PopupWindow(contentView, screenWidth, LayoutParams.WRAP_CONTENT, true);
        // 获得焦点
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置显示、消失动画
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(SdkPrefsUtils.getResourceId("hand_changeaccount_pop_anim", "style", activity.getPackageName(), activity));

        TextView tv_username = (TextView) contentView.findViewById(SdkPrefsUtils.getResourceId("id_layout_changeaccount_pop_tv_username", "id", activity.getPackageName(), activity));
        tv_username.setText(accountName);

        //更换账号
        TextView tv_changeAccount = (TextView) contentView.findViewById(SdkPrefsUtils.getResourceId("id_layout_changeaccount_pop_tv", "id", activity.getPackageName(), activity));
        tv_changeAccount.setFocusable(true);
        tv_changeAccount.setClickable(true);
        tv_changeAccount.setOnClickListener(new TouristPopupClickListener(this));


        activity.runOnUiThread(new PopupShowOnUiRunnable(this, popupWindow, activity));
        // 在子线程中处理弹窗并自动登录
        new Thread(new DelayedTouristLoginRunnable(this, popupWindow, activity, context, sdkResultCallBack, userBundle)).start();
    }

    public void showExitDialog(Context ctx, final SdkResultCallBack sdkResultCallBack) {
        // Builds a new Dialog with the wait-dialog style and the exit layout on each call. Cancel
        // goes to ContinueGameClickListener and confirm goes to ExitGameClickListener, both
        // holding the callback.
        exitDialog = new Dialog(ctx, SdkPrefsUtils.getResourceId("hand_WaitProgressDialog", "style", ctx.getPackageName(), ctx));
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View content = inflater.inflate(SdkPrefsUtils.getResourceId("hand_layout_gameexit", "layout", ctx.getPackageName(), ctx), null);

        Button cancel_button = (Button) content.findViewById(SdkPrefsUtils.getResourceId("id_layout_gameexit_cancel", "id", ctx.getPackageName(), ctx));
        cancel_button.setOnClickListener(new ContinueGameClickListener(this, sdkResultCallBack));
        Button ture_button = (Button) content.findViewById(SdkPrefsUtils.getResourceId("id_layout_gameexit_true", "id", ctx.getPackageName(), ctx));
        ture_button.setOnClickListener(new ExitGameClickListener(this, sdkResultCallBack));

        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setContentView(content);

        // 显示对话框
        exitDialog.show();
    }

    public void showDoPermissionDialog(Context context) {
        // Non-cancelable prompt for the overlay permission: neither the back key nor an outside
        // touch closes it, so the user must pick a button. OpenSettingsClickListener and
        // DismissClickListener both receive the context.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("应用悬浮窗权限，\n如未开启，建议开启");
        builder.setCancelable(false);
        builder.setPositiveButton("去开启", new OpenSettingsClickListener(this, context));
        builder.setNegativeButton("不再显示", new DismissClickListener(this, context));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void setLoginSelectActivity(LoginSelectActivity activity) {
        loginSelectActivity = activity;
    }
}
