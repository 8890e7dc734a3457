/*
 * Keeps the SDK's locally persisted settings behind static accessors that all read and write one
 * private SharedPreferences file, plus a few device and package helpers. Setters open an editor,
 * write one key and call commit, so the value is on disk before they return, and preference
 * getters pass their own default for a missing key. Some values pass through ZipCodec on the way
 * in or out, once or twice, and the matching getter has to apply the same number of decompressText
 * calls. The device ID lives in two places: the deviceid key and a log.txt file in a package-named
 * folder on storage. initDeviceId fills them, and loadDeviceId reads preferences first and the
 * file second.
 */
package com.meltavio.sdk.library.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.meltavio.sdk.library.app.AppDataLoader;
import com.meltavio.sdk.library.application.ApplicationInitUtil;
import com.meltavio.sdk.library.http.RequestData;
import com.meltavio.sdk.library.d.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * app本地化存储的数据集中
 */
public class SdkPrefsUtils {
    /**
     * Name of the single preferences file that getSharedPreferences opens, so every stored value
     * below lives in it; changing this string leaves all earlier data behind in the old file.
     */
    private static String QUAVIVEX_PREFS_NAME="quavivex_prefs";
    /**
     * Preference keys. The string values, not the field names, are what gets persisted, so editing
     * a value makes data saved under the old key unreachable. A few keys, such as username,
     * deviceid, token, userid, adkey and appid, are lowercase, unlike the rest.
     */
    private static String ISACTIVE="ISACTIVE";
    private static String OTHERLOGIN="OTHERLOGIN";
    private static String ISFIRSTLAUNCHNEWVER="ISFIRSTLAUNCHNEWVER";
    private static String DATAEYEID="DATAEYEID";
    private static String DATAEYEAD="DATAEYEAD";
    private static String ISLEFT="ISLEFT";
    private static String WXID="WXID";
    private static String ISHELPACTIVITY="ISHELPACTIVITY";
    private static String ISWEIXINPAUSESHOWVIEW="ISWEIXINPAUSESHOWVIEW";
    private static String FLOATVIEWDOSHOW="FLOATVIEWDOSHOW";
    private static String ISHOMEFINISH="ISHOMEFINISH";
    private static String PAYFROMSETTINGACTIVITY="PAYFROMSETTINGACTIVITY";
    private static String PAYFROMRECHARGE="PAYFROMRECHARGE";
    private static String RELOADPAYFROMPAYWEB="RELOADPAYFROMPAYWEB";
    private static String HISUSERNAMESET="HISUSERNAMESET";
    private static String SELECTLOGINTYPENUM_FIRSTKIND="SELECTLOGINTYPENUM_FIRSTKIND";
    private static String SELECTLOGINTYPENUM_SECONDKIND="SELECTLOGINTYPENUM_SECONDKIND";
    private static String TOPSETTING="TOPSETTING";
    private static String ISHOMEPAUSESHOWVIEW="ISHOMEPAUSESHOWVIEW";
    private static String WXREFRESHTOKEN="WXREFRESHTOKEN";
    private static String HISTORYUSERNAME="HISTORYUSERNAME";
    private static String TRACKINGID="TRACKINGID";
    private static String ISSETRECOMMENDVISIBLEONSETTINGPAGE="ISSETRECOMMENDVISIBLEONSETTINGPAGE";
    private static String HASALIPAY="HASALIPAY";
    private static String ISPAYWEBACTIVITY="ISPAYWEBACTIVITY";
    private static String ISSETTINGACTIVITYFROMMOVEVIEW="ISSETTINGACTIVITYFROMMOVEVIEW";
    private static String DOOPENTXLIVE="DOOPENTXLIVE";
    private static String ISSHOWMOVEVIEW="ISSHOWMOVEVIEW";
    private static String USERWANTSHOWMOVEVIEW="USERWANTSHOWMOVEVIEW";
    private static String ISDEBUG="ISDEBUG";
    private static String ISTESTDEMODEBUG="ISTESTDEMODEBUG";
    private static String CURVERSIONCODE="CURVERSIONCODE";
    private static String GAMEPUBLISHCHANNEL="GAMEPUBLISHCHANNEL";
    private static String LOGINBIND="LOGINBIND";
    private static String LOGINTYPE="LOGINTYPE";
    private static String GAMEUSESDK="GAMEUSESDK";
    private static String ISBALANCERECHARGE="ISBALANCERECHARGE";
    private static String MAINACTNAME ="MAINACTNAME";
    private static String USERNAME="username";
    private static String ISAUTOLOGIN="ISAUTOLOGIN";
    /**
     * The STOREDVALUE slots use different encodings. ONE goes through ZipCodec once and TWO twice,
     * THREE and FOUR are written as given, and FIVE holds an int.
     */
    private static String STOREDVALUETWO="STOREDVALUETWO";
    private static String STOREDVALUEONE="STOREDVALUEONE";
    private static String STOREDVALUETHREE="STOREDVALUETHREE";
    private static String STOREDVALUEFOUR="STOREDVALUEFOUR";
    private static String DEVICEID="deviceid";
    private static String ISDOCHANGEACCOUNT="ISDOCHANGEACCOUNT";
    private static String ISDOSHOWALERT="ISDOSHOWALERT";
    private static String TOKEN="token";
    private static String USERID="userid";
    private static String ADKEY="adkey";
    private static String APPID="appid";
    private static String CHANNELAPPID="CHANNELAPPID";
    private static String CHANNELAPPKEY="CHANNELAPPKEY";
    private static String ISOTHERSDKDOSHOWTOURISTALERT="ISOTHERSDKDOSHOWTOURISTALERT";
    private static String YSDKUSERLOGINTYPE="YSDKUSERLOGINTYPE";
    private static String YSDKUSERNICKNAME="YSDKUSERNICKNAME";
    private static String YSDKUSERGENDER="YSDKUSERGENDER";
    private static String YSDKUSERPICTUREMIDDLE="YSDKUSERPICTUREMIDDLE";
    private static String ISFROMSDKINIT="ISFROMSDKINIT";
    private static String ISLANDSCAPE="ISLANDSCAPE";
    private static String DOOPENKEFU="DOOPENKEFU";
    private static String DOOPENVOICE="DOOPENVOICE";
    private static String BASEURLMODE="BASEURLMODE";
    private static String ISDOAPPUPDATE="ISDOAPPUPDATE";

    private static String STOREDVALUEFIVE="STOREDVALUEFIVE";
    private static String ISDOOPENDATARECORD="ISDOOPENDATARECORD";
    private static String ISDOOPENLOGUPLOAD="ISDOOPENLOGUPLOAD";//是否开启日志上传
    private static String ISDOPORTRAIT="ISDOPORTRAIT";//是否竖屏显示

    /**
     * Opens the file in MODE_PRIVATE on every call and no accessor keeps the instance, so each
     * read sees whatever the last commit wrote.
     */
    private static SharedPreferences getSharedPreferences(Context context){
        return context.getSharedPreferences(SdkPrefsUtils.QUAVIVEX_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public  static String getSelectLoginFirstKind(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // Returns "" until setSelectLoginFirstKind has stored a value.
        return preferences.getString(SdkPrefsUtils.SELECTLOGINTYPENUM_FIRSTKIND, "");
    }

    /**
     * Compresses once before storing; getTrackingId undoes this with a single decompressText, so
     * both sides must change together.
     */
    public static  void setTrackingId(Context context,String trackingId){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(SdkPrefsUtils.TRACKINGID, ZipCodec.compressText(trackingId));
        editor.commit();
    }

    public static String getSelectLoginSecondKind(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(SdkPrefsUtils.SELECTLOGINTYPENUM_SECONDKIND, "");
    }


    public static void setMainActName(Context context,String mainActName){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(SdkPrefsUtils.MAINACTNAME,mainActName);
        editor.commit();
    }

    /**
     * Defaults to true, so an install with nothing stored counts as a first launch until
     * setFirstLaunchNewVer writes false.
     */
    public static boolean isFirstLaunchNewVer(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(SdkPrefsUtils.ISFIRSTLAUNCHNEWVER, true);
    }

    public static boolean isDoChangeAccount(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // Defaults to false until setDoChangeAccount stores true.
        return preferences.getBoolean(SdkPrefsUtils.ISDOCHANGEACCOUNT, false);
    }

    public static boolean isDoShowAlert(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // Defaults to true, so the alert applies until setDoShowAlert stores false.
        return preferences.getBoolean(SdkPrefsUtils.ISDOSHOWALERT, true);
    }

    public static boolean isFromSdkInit(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(SdkPrefsUtils.ISFROMSDKINIT, false);
    }

    public static String getDataEyeId(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(SdkPrefsUtils.DATAEYEID, "");
    }

    public static String getDataEyeAd(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(SdkPrefsUtils.DATAEYEAD, "");
    }

    /**
     * Labels the active connection: the lowercased extra info for a mobile link, for example
     * "Internet" becomes "internet", the literal "wifi" for Wi-Fi, and "" when there is no active
     * network.
     */
    public static String getNetworkType(Context aContext) {
        ConnectivityManager connManager = (ConnectivityManager) aContext.getSystemService (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
        if (activeInfo == null) {
            return "";
        } else {
            int netType = activeInfo.getType();
            // Only TYPE_MOBILE and TYPE_WIFI are recognized; any other type falls through to the
            // final "".
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                String netOperator = activeInfo.getExtraInfo();

                // A null or empty extra info on a mobile link also ends in the empty result.
                if ((netOperator != null) && (!netOperator.equals(""))) {
                    return netOperator.toLowerCase();
                }
            } else {
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                }
            }
        }
        return "";
    }

    /**
     * Reads versionCode from the installed package. If the lookup throws NameNotFoundException,
     * the trace is printed and 0 is returned, which looks the same to a caller as a stored code of
     * 0.
     */
    public static int getVersionCode(Context context){
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isDebug(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(SdkPrefsUtils.ISDEBUG, false);
    }

    /**
     * get sdk version
     */
    public static String getClientInfo(Context context){
        // The context argument is not read; the result comes straight from DeviceInfo.
        return DeviceInfo.getSdkVersion();
    }

    public static String getYsdkLoginType(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(SdkPrefsUtils.YSDKUSERLOGINTYPE, "");
    }

    public static String getYsdkNickName(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(SdkPrefsUtils.YSDKUSERNICKNAME, "");
    }

    public static String getYsdkGender(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(SdkPrefsUtils.YSDKUSERGENDER, "");
    }

    public static String getYsdkPictureMiddle(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(SdkPrefsUtils.YSDKUSERPICTUREMIDDLE, "");
    }

    /**
     * Defaults to false until setTestDemoDebug stores true.
     */
    public static boolean isTestDemoDebug(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(SdkPrefsUtils.ISTESTDEMODEBUG, false);
    }

    public static boolean isSettingFromMoveView(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(SdkPrefsUtils.ISSETTINGACTIVITYFROMMOVEVIEW, false);
    }

    public static int getRecommendVisibleOnSettingPage(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // An int flag that defaults to 0 until setRecommendVisibleOnSettingPage writes it.
        return preferences.getInt(SdkPrefsUtils.ISSETRECOMMENDVISIBLEONSETTINGPAGE, 0);
    }

    public static int getHasAlipay(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        // Defaults to 1 rather than 0, so a missing key reads the same as a stored 1.
        return preferences.getInt(SdkPrefsUtils.HASALIPAY, 1);
    }

    public static int getDoOpenTxLive(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.DOOPENTXLIVE, 0);
    }

    /**
     * Fills the device ID once, and does nothing if preferences already hold a non-empty ID.
     * Otherwise it first tries log.txt; if that yields text it returns without copying the text
     * into preferences. Only when both sources are empty, or the read failed, does it take
     * DeviceInfo.getImei, commit it under deviceid and then write it to log.txt. Read and write
     * errors are logged through AppUtil_OuterAccess rather than thrown.
     */
    public static void initDeviceId(Context context) throws IOException {
        SharedPreferences preferences = getSharedPreferences(context);
        String savedDeviceId = preferences.getString(SdkPrefsUtils.DEVICEID,"");
        if (TextUtils.isEmpty(savedDeviceId)) {
            FileOutputStream fos = null;
            File logFile = null;
            try {
                // The folder plus "log.txt" is built the same way in loadDeviceId; the two must
                // agree or they would look at different files.
                String dirPath = getDeviceIdDirPath(context);
                String filePath = "";
                StringBuffer sb = new StringBuffer();
                sb.append(dirPath);
                sb.append(File.separator);
                sb.append("log.txt");

                filePath = sb.toString();
                logFile = new File(filePath);
                if(logFile != null && logFile.exists()) {
                    FileInputStream zfinputStream = new FileInputStream(logFile);

                    // available() is taken as the file size so the whole file is read in one call,
                    // and the bytes are decoded with the platform default charset.
                    int valueSize = zfinputStream.available();
                    byte[] tmpBuffer = new byte[valueSize];
                    zfinputStream.read(tmpBuffer, 0, tmpBuffer.length);
                    savedDeviceId = new String(tmpBuffer);
                    zfinputStream.close();
                }
                // A non-empty file value ends the method here and leaves the preferences key
                // empty, so later lookups reach the ID through loadDeviceId's file fallback.
                if (!TextUtils.isEmpty(savedDeviceId)) {
                    return;
                }
            } catch (Exception e) {
                // Any read error is logged and execution continues to the IMEI path below instead
                // of aborting.
                AppUtil_OuterAccess.writeLog2File("读取SD卡设备文件：" + e.getMessage(), 0);
                e.printStackTrace();
            }

            // The ID is committed to preferences before the file write, so a failed write still
            // leaves it stored.
            String deviceId = DeviceInfo.getImei(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(SdkPrefsUtils.DEVICEID, deviceId);
            editor.commit();

            try{
                // logFile is still null if building the path threw above; the constructor then
                // throws and the catch below logs it instead of writing the file.
                fos = new FileOutputStream(logFile);
                fos.write(deviceId.getBytes());
                fos.flush();
            } catch (Exception e2) {
                AppUtil_OuterAccess.writeLog2File("保存SD卡设备文件：" + e2.getMessage(), 0);
                e2.printStackTrace();
            } finally {
                if(fos != null) {
                    fos.close();
                }
            }
        }
    }

    /**
     * Returns the ID from preferences when present, else the non-empty contents of log.txt, else
     * "". Unlike initDeviceId it never calls DeviceInfo and never stores a value, so an empty
     * result means no ID has been saved in either place.
     */
    public static String loadDeviceId(Context context) {
        String data = "";
        String deviceId="";
        SharedPreferences preferences = getSharedPreferences(context);

        deviceId = preferences.getString(SdkPrefsUtils.DEVICEID,"");
        if(!TextUtils.isEmpty(deviceId)){
            return deviceId;
        }
        FileInputStream fis = null;
        try{
            String dirPath = getDeviceIdDirPath(context);
            String filePath = "";
            StringBuffer sb = new StringBuffer();
            sb.append(dirPath);
            sb.append(File.separator);
            sb.append("log.txt");
            filePath = sb.toString();
            File file = new File(filePath);
            // A missing file or empty contents falls through to the final "".
            if(file != null && file.exists()) {
                fis = new FileInputStream(file);
                int size = fis.available();
                byte[] buffer = new byte[size];
                fis.read(buffer, 0, buffer.length);
                data = new String(buffer);
                if (!TextUtils.isEmpty(data)) {
                    return data;
                }
            }
        } catch (Exception e) {
            AppUtil_OuterAccess.writeLog2File("读取SD卡的设备文件：" + e.getMessage(), 0);
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on the early return and on the exception path
            // alike.
            if(fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static int getCurVersionCode(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // Returns the code last stored by setCurVersionCode, or 0 when absent; getVersionCode
        // reads the installed package instead, so the two can differ.
        return preferences.getInt(SdkPrefsUtils.CURVERSIONCODE, 0);
    }

    public static String getGamePublishChannel(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // The stored int, or -1 when absent, is turned into a name by ChannelNames;
        // setGamePublishChannel writes the int form.
        int channl = preferences.getInt(SdkPrefsUtils.GAMEPUBLISHCHANNEL, -1);
        return ChannelNames.getChannelName(channl);
    }

    public static int getGameUseSdk(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // -1 when setGameUseSdk has never stored a value.
        return preferences.getInt(SdkPrefsUtils.GAMEUSESDK, -1);
    }

    public static int getResourceId(String name, String defType, String defPackage,Context context) {
        // Looks up a resource by name at runtime; getIdentifier returns 0 when nothing matches, so
        // callers should check for 0 before using the ID.
        return context.getResources().getIdentifier(name, defType, defPackage);
    }

    public static String getAppId(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // Paired with setAppId, which compresses once before storing.
        return ZipCodec.decompressText(preferences.getString(SdkPrefsUtils.APPID, ""));
    }

    /**
     * Hashes the UTF-8 bytes of text with the MessageDigest named in getInstance and writes the
     * digest as lowercase hex, two characters per byte. Both checked exceptions are rethrown as
     * RuntimeException, so the method declares none.
     */
    public static String md5Hex(String text) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("").digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(digest.length * 2);
        byte[] bytes = digest;
        int length = digest.length;

        for(int i = 0; i < length; ++i) {
            // Java bytes are signed, so masking with 255 maps -1 to 255, which prints as ff,
            // before formatting.
            int value = bytes[i];
            value &= 255;
            // toHexString drops leading zeros, so values below 16 get a padding 0: byte 10 becomes
            // "0a" rather than "a", which keeps the output length at digest.length * 2.
            if(value < 16) {
                hex.append("0");
            }

            hex.append(Integer.toHexString(value));
        }

        return hex.toString();
    }

    public static void initSdk(Application application) {
        Context context = application.getApplicationContext();
        // Passes the application context, not the Application itself, to the ApplicationInitUtil
        // singleton's init.
        ApplicationInitUtil.getInstance().init(context);
    }

    public static void setIsLeft(Context context,int isLeft) {

        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.ISLEFT,isLeft);
        editor.commit();
    }

    public static void setAppId(Context context,String appId) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Compresses once; getAppId applies the matching single decompressText.
        editor.putString(SdkPrefsUtils.APPID, ZipCodec.compressText(appId));
        editor.commit();
    }

    /**
     * Writes null or empty values as given and anything else compressed twice. getDecodedValue
     * reads the key back with two decompressText passes and returns "" for an empty stored value.
     * The else-if test is the negation of the first, so one of the two branches always runs.
     */
    public static void putSecureString(Context context,String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if(TextUtils.isEmpty(value)){
            editor.putString(key, value);
            editor.commit();
        }else if(!TextUtils.isEmpty(value)){
            editor.putString(key, ZipCodec.compressText(ZipCodec.compressText(value)));
            editor.commit();
        }
    }

    public static void setHistoryUserNames(Context context,Set<String> set){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Stores the caller's set under HISTORYUSERNAME, which getHistoryUserNames reads back.
        editor.putStringSet(SdkPrefsUtils.HISTORYUSERNAME,set);
        editor.commit();
    }

    public static void setTopSetting(Context context,boolean isTopSetting){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SdkPrefsUtils.TOPSETTING, isTopSetting);
        editor.commit();
    }

    /**
     * @param url 请求url
     * @param requestData 请求参数
     */
    public static void dispatchRequest(String url, RequestData requestData, Handler handler) {
        // Does no work beyond delegating to AppDataLoader.loadAppData with the same three
        // arguments.
        AppDataLoader.loadAppData(url,requestData, handler);
    }

    private static boolean isSdCardMounted() {
        // Compares the storage state with MEDIA_MOUNTED, so any other state, including read-only,
        // counts as not mounted.
        return Environment
                .getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    public static String getChannelAppId(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // Paired with setChannelAppId, which compresses once before storing.
        return ZipCodec.decompressText(preferences.getString(SdkPrefsUtils.CHANNELAPPID, ""));
    }

    public static String getChannelAppKey(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // Paired with setChannelAppKey, which compresses once before storing.
        return ZipCodec.decompressText(preferences.getString(SdkPrefsUtils.CHANNELAPPKEY, ""));
    }

    public static int getIsLandscape(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // Defaults to 1 when setIsLandscape has never been called.
        return preferences.getInt(SdkPrefsUtils.ISLANDSCAPE, 1);
    }

    public static int getDoOpenKefu(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.DOOPENKEFU, 0);
    }

    public static int getDoOpenVoice(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.DOOPENVOICE, 0);
    }

    public static int getBaseUrlMode(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.BASEURLMODE, 0);
    }

    public static int getDoAppUpdate(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.ISDOAPPUPDATE, 0);
    }

    public static int getReservedInt(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        // Reads the int slot that setStoredInt writes, or 0 when it is unset.
        return preferences.getInt(SdkPrefsUtils.STOREDVALUEFIVE, 0);
    }

    public static int getDoOpenDataRecord(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.ISDOOPENDATARECORD, 0);
    }

    public static String getTrackingId(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        // Mirror of setTrackingId: one decompressText over the stored string.
        return ZipCodec.decompressText(preferences.getString(SdkPrefsUtils.TRACKINGID, ""));
    }

    public static int getDoOpenLogUpload(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.ISDOOPENLOGUPLOAD, 0);
    }

    public static String getMainActName(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(SdkPrefsUtils.MAINACTNAME,"");
    }

    public static int getDoPortrait(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.ISDOPORTRAIT, 0);
    }

    /**
     * 获取设备号文件存储目录
     */
    private static String getDeviceIdDirPath(Context context) {
        // Builds storage root, then package name, then sdk_devid: the folder that holds log.txt
        // for both initDeviceId and loadDeviceId.
        String storageRoot = getStorageRoot();
        StringBuffer path = new StringBuffer();
        path.append(storageRoot).append(File.separator).append(
                context.getPackageName());
        path.append(File.separator).append("sdk_devid");

        // dirPath and fullPath hold the same string; the first is returned and the second is used
        // to create the folder.
        String dirPath = path.toString();
        String fullPath = path.toString();

        File dirFile = new File(fullPath);
        // mkdirs also creates missing parent folders. Its result is not used, so the path is
        // returned even if creation failed, and the callers deal with it when the file cannot be
        // opened.
        if (!dirFile.exists()
                || dirFile.getAbsoluteFile() == null) {
            dirFile.mkdirs();
        }

        return dirPath;
    }

    /**
     * Return the root path of storage.<br>
     * If there is SD card, return sdcard path. On the contrary, return the root
     * path of file system.
     */
    private static String getStorageRoot() {
        File file;

        // External storage is used only when mounted, otherwise the system root directory.
        // "/sdcard" is the last fallback when the chosen File is null or has an empty path.
        if (isSdCardMounted()) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = Environment.getRootDirectory();
        }
        if (file != null && !TextUtils.isEmpty(file.getPath())) {
            return file.getPath();
        }

        return "/sdcard";
    }

    /**
     * 获取渠道
     */
    public static String getChannelFromApk(Context context) {
        // Opens the installed APK at sourceDir as a zip and walks its entries. The first entry
        // accepted by the name test has its transformed name passed through decompressText, and
        // the result becomes the channel. An IOException while opening or scanning sets the
        // channel to empty, which then turns into "101".
        String channel = null;
        ZipFile zipfile = null;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.contains("")) {
                    channel = ZipCodec.decompressText(entryName.replace("",""));
                    break;
                }
            }
        } catch (IOException e) {
            channel = "";
        } finally {
            // The finally block closes the zip on every path. A close failure overwrites a channel
            // already found, so the method then returns the fallback.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    channel = "";
                }
            }
        }
        // Covers no matching entry, a null or zero-length decode result and both IOException
        // paths; "101" is the same fallback that setAdKey and getAdKey use.
        if (null == channel || channel.length() <= 0) {
            channel = "101";
        }
        return channel;
    }

    public static String decodeIfNotEmpty(String str) {
        // Keeps null or empty input away from decompressText and returns "" for it.
        return TextUtils.isEmpty(str) ? "" : ZipCodec.decompressText(str);
    }

    public static void setShowMoveView(Context context,int showMoveView){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.ISSHOWMOVEVIEW,showMoveView);
        editor.commit();
    }

    public static void setAdKey(Context context,String adKey){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Empty or null input is replaced by "101", which matches getAdKey's default, so empty
        // input and a missing key both read back as "101".
        if (TextUtils.isEmpty(adKey)) {
            adKey = "101";
        }
        editor.putString(SdkPrefsUtils.ADKEY,adKey);
        editor.commit();
    }

    public static void setHisUserNameSet(Context context,Set<String> stringSet){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putStringSet(SdkPrefsUtils.HISUSERNAMESET,stringSet);
        editor.commit();
    }

    public static void setPayWebActivity(Context context,boolean isPayWebActivity){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SdkPrefsUtils.ISPAYWEBACTIVITY,isPayWebActivity);
        editor.commit();
    }

    public static String getAdKey(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(SdkPrefsUtils.ADKEY,"101");
    }

    public static void setUserWantShowMoveView(Context context,int showMoveView){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.USERWANTSHOWMOVEVIEW,showMoveView);
        editor.commit();
    }

    public static void setStoredSecret(Context context,String secret){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Compresses once under STOREDVALUEONE; getStoredSecret undoes it with one decompressText.
        editor.putString(SdkPrefsUtils.STOREDVALUEONE,ZipCodec.compressText(secret));
        editor.commit();
    }

    public static void setActive(Context context,boolean isActive){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SdkPrefsUtils.ISACTIVE,isActive);
        editor.commit();
    }

    public static String getStoredSecret(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return ZipCodec.decompressText(preferences.getString(SdkPrefsUtils.STOREDVALUEONE,""));
    }

    public static void setPayFromSettingActivity(Context context,int fromSetting){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.PAYFROMSETTINGACTIVITY, fromSetting);
        editor.commit();
    }

    public static void setUserId(Context context,String userId){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Stored as given, with no ZipCodec step.
        editor.putString(SdkPrefsUtils.USERID, userId);
        editor.commit();
    }

    public static void setAutoLogin(Context context,boolean isAutoLogin){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SdkPrefsUtils.ISAUTOLOGIN,isAutoLogin );
        editor.commit();
    }

    public static String getUsername(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(SdkPrefsUtils.USERNAME, "");
    }

    public static void setPayFromRecharge(Context context, int fromRecharge){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.PAYFROMRECHARGE, fromRecharge);
        editor.commit();
    }



    public static void setUsername(Context context, String username){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(SdkPrefsUtils.USERNAME, username);
        editor.commit();
    }

    public static void setFirstLaunchNewVer(Context context, boolean isFirstLaunch){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SdkPrefsUtils.ISFIRSTLAUNCHNEWVER, isFirstLaunch);
        editor.commit();
    }



    public static String getStoredSecretDouble(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        String decodeAndZip = preferences.getString(SdkPrefsUtils.STOREDVALUETWO,"");
        // Reverses setStoredSecretDouble's two compressions; an empty or missing value returns ""
        // without decoding.
        return TextUtils.isEmpty(decodeAndZip) ? "" : ZipCodec.decompressText(ZipCodec.decompressText(decodeAndZip));
    }

    public static void setHelpActivity(Context context, int helpActivity){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.ISHELPACTIVITY, helpActivity);
        editor.commit();
    }

    public static void setStoredSecretDouble(Context context, String secretDouble){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Empty or null input writes nothing and leaves any earlier value in place; clearing it
        // takes removeValue with the key string "STOREDVALUETWO".
        if(!TextUtils.isEmpty(secretDouble)){
            editor.putString(SdkPrefsUtils.STOREDVALUETWO,ZipCodec.compressText(ZipCodec.compressText(secretDouble)));
            editor.commit();
        }

    }

    public static void setDoChangeAccount(Context context,boolean isDoChangeAccount){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SdkPrefsUtils.ISDOCHANGEACCOUNT,isDoChangeAccount);
        editor.commit();
    }

    public static String getToken(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(SdkPrefsUtils.TOKEN, "");
    }

    public static void setHomeFinish(Context context, int isFromHomeActivity){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.ISHOMEFINISH, isFromHomeActivity);
        editor.commit();
    }


    public static void setToken(Context context,String token){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // The token is stored as given, unlike the app and channel IDs, which are compressed.
        editor.putString(SdkPrefsUtils.TOKEN,token);
        editor.commit();
    }

    public static void setDoShowAlert(Context context,boolean isDoShowAlert){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SdkPrefsUtils.ISDOSHOWALERT, isDoShowAlert);
        editor.commit();
    }

    public static void setHomePauseShowView(Context context, int isHomePauseShow){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.ISHOMEPAUSESHOWVIEW, isHomePauseShow);
        editor.commit();
    }

    public static void setWxId(Context context,String wx_id){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Writes the argument unchanged under WXID; getWxId runs decompressText on whatever is
        // stored there.
        editor.putString(SdkPrefsUtils.WXID,wx_id);
        editor.commit();
    }



    public static void setFromSdkInit(Context context,boolean isFromSdkInit){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SdkPrefsUtils.ISFROMSDKINIT,isFromSdkInit);
        editor.commit();
    }
    public static boolean isTopSetting(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(SdkPrefsUtils.TOPSETTING, false);
    }

    public static void setWeixinPauseShowView(Context context, int isWeixinPauseShow){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.ISWEIXINPAUSESHOWVIEW, isWeixinPauseShow);
        editor.commit();
    }


    public static void setStoredValueRaw(Context context, String string) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Stores the string unchanged; getStoredValueDecoded applies decompressText when reading
        // it back.
        editor.putString(SdkPrefsUtils.STOREDVALUETHREE, string);
        editor.commit();
    }

    public static void setDebug(Context context, boolean isDebug){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SdkPrefsUtils.ISDEBUG, isDebug);
        editor.commit();
    }

    public static boolean isPayWebActivity(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(SdkPrefsUtils.ISPAYWEBACTIVITY,false);
    }

    public static Set<String> getHistoryUserNames(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // When the key is absent, a new empty HashSet is returned; otherwise the set comes from
        // SharedPreferences.
        return preferences.getStringSet(SdkPrefsUtils.HISTORYUSERNAME,new HashSet<String>());
    }

    public static void setReloadPayFromPayWeb(Context context,int reloadPayFromPayWeb){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.RELOADPAYFROMPAYWEB,reloadPayFromPayWeb);
        editor.commit();
    }

    public static void setWxRefreshToken(Context context, String wxresh_token){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(SdkPrefsUtils.WXREFRESHTOKEN,wxresh_token);
        editor.commit();
    }

    public static void  setOtherSdkShowTouristAlert(Context context,boolean showTouristAlert){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SdkPrefsUtils.ISOTHERSDKDOSHOWTOURISTALERT,showTouristAlert);
        editor.commit();
    }

    public static void setRecommendVisibleOnSettingPage(Context context, int visible){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.ISSETRECOMMENDVISIBLEONSETTINGPAGE, visible);
        editor.commit();
    }

    public static void setOtherLogin(Context context,String otherLogin){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(SdkPrefsUtils.OTHERLOGIN,otherLogin);
        editor.commit();
    }

    public static void setTestDemoDebug(Context context,boolean isTestDemoDebug){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SdkPrefsUtils.ISTESTDEMODEBUG,isTestDemoDebug);
        editor.commit();
    }

    public static boolean isActive(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(SdkPrefsUtils.ISACTIVE,false);
    }

    public static int getShowMoveView(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // Defaults to 1, unlike getUserWantShowMoveView, which defaults to 0.
        return preferences.getInt(SdkPrefsUtils.ISSHOWMOVEVIEW,1);
    }



    /**
     * Generic reader for values written by putSecureString: two decompressText passes, and "" for
     * missing or empty values.
     */
    public static String getDecodedValue(Context context,String key){
        SharedPreferences preferences = getSharedPreferences(context);
        String decodeAndZip = preferences.getString(key,"");
        return TextUtils.isEmpty(decodeAndZip) ? "" : ZipCodec.decompressText(ZipCodec.decompressText(decodeAndZip));
    }

    public static void setHasAlipay(Context context,int hasAlipay){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.HASALIPAY,hasAlipay);
        editor.commit();
    }

    public static void setSettingFromMoveView(Context context,boolean isSettingFromMoveView){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SdkPrefsUtils.ISSETTINGACTIVITYFROMMOVEVIEW,isSettingFromMoveView);
        editor.commit();
    }


    public static int getUserWantShowMoveView(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.USERWANTSHOWMOVEVIEW,0);
    }

    public static void setDoOpenTxLive(Context context,int doOpenTxLive){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.DOOPENTXLIVE,doOpenTxLive);
        editor.commit();
    }
    /**
     * Deletes any key, including ones written by other methods here; their getters then fall back
     * to their own defaults.
     */
    public static void removeValue(Context context, String key){

        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }

    public static void setFloatViewDoShow(Context context,boolean isDoShow){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SdkPrefsUtils.FLOATVIEWDOSHOW,isDoShow);
        editor.commit();
    }



    public static int getPayFromSettingActivity(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // Defaults to 2 when setPayFromSettingActivity has never run.
        return preferences.getInt(SdkPrefsUtils.PAYFROMSETTINGACTIVITY,2);
    }

    public static void setBalanceRecharge(Context context,int fromBalanceRecharge){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.ISBALANCERECHARGE, fromBalanceRecharge);
        editor.commit();
    }


    public static void setStoredValuePlain(Context context,String string){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Writes the string unchanged; getStoredValueOrOne reads it back, with "1" when the key is
        // absent.
        editor.putString(SdkPrefsUtils.STOREDVALUEFOUR, string);
        editor.commit();
    }

    public static int getPayFromRecharge(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.PAYFROMRECHARGE,0);
    }

    public static void setCurVersionCode(Context context, int curVersionCode){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.CURVERSIONCODE, curVersionCode);
        editor.commit();
    }

    public static void setSelectLoginFirstKind(Context context, String kind){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(SdkPrefsUtils.SELECTLOGINTYPENUM_FIRSTKIND, kind);
        editor.commit();
    }


    public static int getHelpActivity(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.ISHELPACTIVITY,0);
    }

    public static void setLoginBind(Context context, int loginBind){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.LOGINBIND, loginBind);
        editor.commit();
    }

    public static void setLoginType(Context context, int loginType){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.LOGINTYPE, loginType);
        editor.commit();
    }

    public static void setGamePublishChannel(Context context, int gamePublishChannel){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Stores the int that getGamePublishChannel later maps to a name through ChannelNames.
        editor.putInt(SdkPrefsUtils.GAMEPUBLISHCHANNEL, gamePublishChannel);
        editor.commit();
    }
    public static void setSelectLoginSecondKind(Context context, String secondKind){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(SdkPrefsUtils.SELECTLOGINTYPENUM_SECONDKIND, secondKind);
        editor.commit();
    }

    public static int getHomeFinish(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.ISHOMEFINISH,0);
    }

    public static void setGameUseSdk(Context context, int useSdk){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.GAMEUSESDK, useSdk);
        editor.commit();
    }

    public static void setDataEyeId(Context context,String dataEyeId){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(SdkPrefsUtils.DATAEYEID,dataEyeId);
        editor.commit();
    }

    public static int getHomePauseShowView(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.ISHOMEPAUSESHOWVIEW,0);
    }

    public static void setDataEyeAd(Context context,String dataEyeAd){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(SdkPrefsUtils.DATAEYEAD,dataEyeAd);
        editor.commit();
    }

    public static void setIsLandscape(Context context,int isLandscape){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.ISLANDSCAPE,isLandscape);
        editor.commit();
    }

    public static int getWeixinPauseShowView(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.ISWEIXINPAUSESHOWVIEW,0);
    }

    public static void setDoOpenKefu(Context context,int doOpenKefu) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.DOOPENKEFU,doOpenKefu);
        editor.commit();
    }

    public static boolean checkKey(Context context,String name) {
        // Returns true for every input; neither argument is read.
        return true;
    }

    public static int getReloadPayFromPayWeb(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(SdkPrefsUtils.RELOADPAYFROMPAYWEB,0);
    }

    public static Properties loadAssetProperties(Context context, String fileName) {
        // try-with-resources closes the asset stream whether or not load succeeds. A missing or
        // unreadable asset is swallowed and yields null, so callers must check for null.
        try (InputStream is = context.getResources().getAssets().open(fileName)) {
            Properties properties = new Properties();
            properties.load(is);
            return properties;
        } catch (IOException e) {}
        return null;
    }

    public static void setDoOpenVoice(Context context,int doOpenVoice) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.DOOPENVOICE,doOpenVoice);
        editor.commit();
    }

    /**
     * A value written by setWxId passes through decompressText here once more than it did on the
     * way in; empty or missing gives "".
     */
    public static String getWxId(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        String wxid=preferences.getString(SdkPrefsUtils.WXID,"");
        return  TextUtils.isEmpty(wxid) ? "" : ZipCodec.decompressText(wxid);
    }

    public static void setBaseUrlMode(Context context,int baseUrlMode) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.BASEURLMODE,baseUrlMode);
        editor.commit();
    }

    public static void setYsdkLoginType(Context context,String loginType){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(SdkPrefsUtils.YSDKUSERLOGINTYPE,loginType);
        editor.commit();
    }

    public static String getStoredValueDecoded(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // Decompresses the STOREDVALUETHREE string written by setStoredValueRaw; empty or missing
        // gives "".
        String value=preferences.getString(SdkPrefsUtils.STOREDVALUETHREE,"");
        return TextUtils.isEmpty(value)?"":ZipCodec.decompressText(value);
    }

    public static void setDoAppUpdate(Context context,int doAppUpdate){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.ISDOAPPUPDATE,doAppUpdate);
        editor.commit();
    }

    public static void setYsdkNickName(Context context,String nickName){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(SdkPrefsUtils.YSDKUSERNICKNAME,nickName);
        editor.commit();
    }

    public static String getWxRefreshToken(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(SdkPrefsUtils.WXREFRESHTOKEN, "");
    }

    public static void setStoredInt(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Writes the int that getReservedInt reads back.
        editor.putInt(SdkPrefsUtils.STOREDVALUEFIVE, value);
        editor.commit();
    }

    public static void setYsdkGender(Context context,String gender){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(SdkPrefsUtils.YSDKUSERGENDER,gender);
        editor.commit();
    }

    public static String getOtherLogin(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(SdkPrefsUtils.OTHERLOGIN,"");

    }

    public static void setDoOpenDataRecord(Context context,int doOpenDataRecord) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.ISDOOPENDATARECORD,doOpenDataRecord);
        editor.commit();
    }

    public static void setYsdkPictureMiddle(Context context,String pictureMiddle){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(SdkPrefsUtils.YSDKUSERPICTUREMIDDLE,pictureMiddle);
        editor.commit();
    }

    public static Set<String> getHisUserNameSet(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // Reads a key separate from HISTORYUSERNAME, written by setHisUserNameSet; an absent key
        // gives a new empty HashSet.
        return preferences.getStringSet(SdkPrefsUtils.HISUSERNAMESET,new HashSet<String>());
    }

    public static void setDoOpenLogUpload(Context context,int doOpenLogUpload){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.ISDOOPENLOGUPLOAD,doOpenLogUpload);
        editor.commit();
    }

    public static void setChannelAppId(Context context,String channelAppId){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Compressed once, matching the single decompressText in getChannelAppId.
        editor.putString(SdkPrefsUtils.CHANNELAPPID,ZipCodec.compressText(channelAppId));
        editor.commit();
    }

    public static String getStoredValueOrOne(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // Returns the STOREDVALUEFOUR string as stored, or "1" when absent.
        return preferences.getString(SdkPrefsUtils.STOREDVALUEFOUR,"1");
    }

    public static void setDoPortrait(Context context,int doPortrait){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SdkPrefsUtils.ISDOPORTRAIT,doPortrait);
        editor.commit();
    }

    public static void setChannelAppKey(Context context,String channelAppKey){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Compressed once, matching the single decompressText in getChannelAppKey.
        editor.putString(SdkPrefsUtils.CHANNELAPPKEY,ZipCodec.compressText(channelAppKey));
        editor.commit();
    }
}
