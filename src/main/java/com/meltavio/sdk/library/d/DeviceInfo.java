/*
 * Static helpers that read device, telephony and display details. The id getters catch any
 * exception and fall back, either to a generated id or to the device id stored in SdkPrefsUtils.
 */
package com.meltavio.sdk.library.d;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Timestamp;

public class DeviceInfo {

    /**
     * A fixed value that LoginReporter and PaymentParamsBuilder send as sversion.
     */
    public static String getSdkVersion() {
        return "120";
    }

    public static String getImei(Context ctx) {
        String imei = "";
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // An empty id, an id of all zeros, or any exception is replaced with a freshly
            // generated id, so a new id can come back on every call.
            if (TextUtils.isEmpty(telephonyManager.getDeviceId())
                    || telephonyManager.getDeviceId().equals(
                    "000000000000000")) {
                imei = generateRandomId();
            } else {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            imei = generateRandomId();
        }
        return imei;
    }

    public static int getScreenWidth(Context ctx) {
        return ((WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static int getScreenHeight(Context ctx) {
        return ((WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getPlatformCode() {
        return 1;
    }

    /**
     * Only a null id falls back to the stored device id. Unlike getImei, an empty or all-zero id
     * is returned as it is.
     */
    public static String getDeviceIdentifier(Context ctx) {
        String deviceId = "";
        try {
            final TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (deviceId != null) {
                deviceId = tm.getDeviceId();
            } else {
                deviceId = SdkPrefsUtils.loadDeviceId(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = SdkPrefsUtils.loadDeviceId(ctx);
        }
        return deviceId;
    }

    public static int getSdkInt() {

        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * When there is no subscriber id, this falls back to the stored device id, not to another
     * subscriber id.
     */
    public static String getImsi(Context ctx) {
        String imsi = "";
        try {
            final TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
            if (imsi != null) {
                imsi = tm.getSubscriberId();
            } else {
                imsi = SdkPrefsUtils.loadDeviceId(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imsi = SdkPrefsUtils.loadDeviceId(ctx);
        }
        return imsi;
    }

    /**
     * Timestamp.toString gives the local time as yyyy-mm-dd hh:mm:ss followed by a fractional
     * second.
     */
    public static String getTimestamp() {
        return new Timestamp(System.currentTimeMillis()).toString();
    }

    /**
     * There is no try/catch here, so an exception from getSystemService or getSubscriberId reaches
     * the caller, unlike the id getters above.
     */
    public static String getOperatorName(Context ctx) {
        final TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String providersName = "unknown";
        String IMSI = tm.getSubscriberId();
        if (IMSI == null) {
            providersName = "unknown";
        } else {
            // Prefixes not listed leave providersName "unknown", as a missing subscriber id does.
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                providersName = "中国移动";
            } else if (IMSI.startsWith("46001")) {
                providersName = "中国联通";
            } else if (IMSI.startsWith("46003")) {
                providersName = "中国电信";
            }
            // The name is URL-encoded as UTF-8 only when a subscriber id exists, so it can be sent
            // directly as a query value.
            try {
                providersName = URLEncoder.encode(providersName + "",
                        "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return providersName;
    }

    /**
     * The result is "10", then the current milliseconds, then a number from 1000 to 9999. For
     * example, millis 123456789 and a random value of 0.5 give (0.5*9+1)*1000 = 5500, so the
     * result is "101234567895500".
     */
    public static String generateRandomId() {
        long time = System.currentTimeMillis();
        String currentid = String.valueOf(time);
        int first = 10;
        int last = (int) ((Math.random() * 9 + 1) * 1000);
        return first + currentid + last;
    }

    /**
     * Returns the string stored under that key in the system settings table, or null when there is
     * none.
     */
    public static String getAndroidId(Context ctx) {
        return Settings.System.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
