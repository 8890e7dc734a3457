/*
 * Starts the SDK once per application context: it opens the file log, installs the crash handler,
 * copies the bundled properties asset into SdkPrefsUtils, sets DebugLog.ENABLED from the stored
 * debug flag, and then starts push. ApplicationInitUtil is a lazily created singleton. init is
 * synchronized and skips repeat calls for the same application context. The config must be read
 * before the debug flag is taken, because readConfig is what stores that flag.
 */
package com.meltavio.sdk.library.application;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.meltavio.sdk.library.crash.CrashHandler;
import com.meltavio.sdk.library.push.PushMaster;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.FileLogger;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.utils.ZipCodec;

import java.util.Properties;

public class ApplicationInitUtil {

    /**
     * volatile makes the double-checked locking in getInstance safe, so a thread that sees a
     * non-null instance also sees it fully constructed.
     */
    private static volatile ApplicationInitUtil instance = null;
    private static final String TAG = ApplicationInitUtil.class.getSimpleName();
    /**
     * This is the application context that init last ran for. It is compared by reference, so any
     * context of the same application makes a repeat call return at once, while a different
     * application context runs the whole sequence again.
     */
    private Context startedFor;

    private ApplicationInitUtil() {
    }

    /**
     * The lock is taken only while instance is still null. The second check stops two threads that
     * both passed the first check from each creating an object.
     */
    public static ApplicationInitUtil getInstance() {
        if (instance == null) {
            synchronized (ApplicationInitUtil.class) {
                if (instance == null) {
                    instance = new ApplicationInitUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Application start, once per application: the file log, the crash handler, the config
     * asset, the debug flag, then push.
     */
    public synchronized void init(final Context context) {
        if (startedFor == context.getApplicationContext()) {
            return;
        }
        // The guard is set before any step runs. If a later step throws, a repeat call with the
        // same context returns without retrying.
        startedFor = context.getApplicationContext();
        FileLogger.getInstance().init(context);
        FileLogger.getInstance().log("hm ApplicationInitUtil  startInit  1", 0);
        CrashHandler.getInstance().init(context);
        readConfig(context);
        // This reads the value that readConfig just stored through setDebug. If the asset failed
        // to load, nothing new was written and the previously stored flag is used.
        DebugLog.ENABLED = SdkPrefsUtils.isDebug(context);
        PushMaster.getInstance().init(context);
    }

    /**
     * Each key in the asset is copied into SdkPrefsUtils, with a default when the key is empty.
     * Integer.parseInt throws NumberFormatException on a non-numeric value, which skips every
     * later key and leaves init through this call.
     */
    private void readConfig(final Context context) {
        FileLogger.getInstance().log("hm ApplicationInitUtil  startInit  2", 0);
        DebugLog.print(TAG, "init");

        Properties properties = SdkPrefsUtils.loadAssetProperties(context, "config/multiproperty.properties");
        if (properties != null) {
            DebugLog.print(TAG, "开始读取配置文件数据");



            // A single usesdk key feeds both the use-sdk value and the publish channel. For
            // example, usesdk=3 stores 3 in both, and a missing key stores -1 in both.
            if (TextUtils.isEmpty(properties.getProperty("usesdk"))) {
                SdkPrefsUtils.setGameUseSdk(context, -1);
                SdkPrefsUtils.setGamePublishChannel(context, -1);
            }else {
                //获取使用渠道
                SdkPrefsUtils.setGameUseSdk(context,Integer.parseInt(properties.getProperty("usesdk")));
                //获取游戏发行渠道
                SdkPrefsUtils.setGamePublishChannel(context,Integer.parseInt(properties.getProperty("usesdk")));
            }

            // The id and key values go through decodeIfNotEmpty before they are stored. An empty
            // value stores "" without being decoded.
            SdkPrefsUtils.setAppId(context, !TextUtils
                    .isEmpty(properties.getProperty("hmappid")) ? SdkPrefsUtils.decodeIfNotEmpty(properties
                    .getProperty("hmappid")) : "");
            SdkPrefsUtils.setStoredSecret(context, !TextUtils
                    .isEmpty(properties.getProperty("hmappkey")) ? SdkPrefsUtils.decodeIfNotEmpty(properties
                    .getProperty("hmappkey")) : "");





            // 渠道id获取
            SdkPrefsUtils.setChannelAppId(context, !TextUtils
                    .isEmpty(properties.getProperty("appid")) ? SdkPrefsUtils.decodeIfNotEmpty(properties
                    .getProperty("appid")) : "");

            SdkPrefsUtils.setChannelAppKey(context, !TextUtils
                    .isEmpty(properties.getProperty("appkey")) ? SdkPrefsUtils.decodeIfNotEmpty(properties
                    .getProperty("appkey")) : "");

            // The ad key comes from the APK itself through getChannelFromApk, not from the
            // properties file.
            SdkPrefsUtils.setAdKey(context, SdkPrefsUtils.getChannelFromApk(context));

            // Only a value of exactly 1 turns debug on. An empty value becomes "0", so false, and
            // "2" is also false.
            SdkPrefsUtils.setDebug(context, (Integer.parseInt(TextUtils.isEmpty(properties.getProperty("isdebug")) ? "0" : properties.getProperty("isdebug")) == 1));


            SdkPrefsUtils.setDataEyeId(context, !TextUtils.isEmpty(properties
                            .getProperty("dataeyeid")) ? properties.getProperty("dataeyeid")
                            : "");

            SdkPrefsUtils.setDataEyeAd(context, !TextUtils.isEmpty(properties
                            .getProperty("dataeyead")) ? properties.getProperty("dataeyead")
                            : "");

            SdkPrefsUtils.setWxId(context, !TextUtils
                    .isEmpty(properties.getProperty("wxid")) ? properties.getProperty("wxid")
                    : "");

            // Unlike hmappkey and appkey, wxkey is stored without decoding.
            SdkPrefsUtils.setStoredValueRaw(context, !TextUtils.isEmpty(properties
                    .getProperty("wxkey")) ? properties.getProperty("wxkey")
                    : "");

            // Stored as a string rather than parsed, with "1" as the default when the value is
            // empty.
            SdkPrefsUtils.setStoredValuePlain(context, TextUtils.isEmpty(properties
                    .getProperty("isusewsdk")) ? "1" : properties.getProperty("isusewsdk"));

            // The integer defaults are 1 for hasali and islandscape, and 0 for kefu, voice,
            // baseurlmode, isysdk and isportrait.
            SdkPrefsUtils.setHasAlipay(context, Integer.parseInt(TextUtils
                    .isEmpty(properties.getProperty("hasali")) ? "1" : properties
                    .getProperty("hasali")));

            SdkPrefsUtils.setIsLandscape(context, !TextUtils.isEmpty(properties
                    .getProperty("islandscape")) ? Integer.parseInt(properties.getProperty("islandscape"))
                    : 1);

            SdkPrefsUtils.setDoOpenKefu(context, TextUtils.isEmpty(properties
                    .getProperty("kefu")) ? 0 : Integer.parseInt(properties.getProperty("kefu")));

            SdkPrefsUtils.setDoOpenVoice(context, TextUtils.isEmpty(properties
                    .getProperty("voice")) ? 0 : Integer.parseInt(properties.getProperty("voice")));

            SdkPrefsUtils.setBaseUrlMode(context, TextUtils.isEmpty(properties
                    .getProperty("baseurlmode")) ? 0 : Integer.parseInt(properties.getProperty("baseurlmode")));

            SdkPrefsUtils.setStoredInt(context, TextUtils.isEmpty(properties
                    .getProperty("isysdk")) ? 0 : Integer.parseInt(properties.getProperty("isysdk")));

            // The tracking id is stored only after going through ZipCodec.decompressText; an empty
            // value stores "".
            SdkPrefsUtils.setTrackingId(context, TextUtils.isEmpty(properties
                    .getProperty("trackingid")) ? "" : ZipCodec.decompressText(properties.getProperty("trackingid")));

            // The "" default of getProperty applies only when the key is absent. A key that is
            // present but empty also yields "".
            SdkPrefsUtils.setMainActName(context, properties.getProperty(
                    "mactname", ""));

            SdkPrefsUtils.setDoPortrait(context, TextUtils.isEmpty(properties
                    .getProperty("isportrait")) ? 0 : Integer.parseInt(properties.getProperty("isportrait")));
            DebugLog.print(TAG, "结束读取配置文件数据");
            FileLogger.getInstance().log("hm ApplicationInitUtil  startInit  3.1", 0);
        } else {
            // When the asset cannot be loaded, only a toast and a log line result, and none of the
            // setters run.
            Toast.makeText(context, "解析配置文件异常", Toast.LENGTH_LONG).show();
            FileLogger.getInstance().log("hm ApplicationInitUtil  startInit  3.2", 0);
        }
        FileLogger.getInstance().log("hm ApplicationInitUtil  startInit  4", 0);

    }
}
