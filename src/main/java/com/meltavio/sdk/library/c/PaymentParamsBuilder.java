/*
 * A lazily created singleton that builds the shared parameters for a payment request from the call
 * arguments, the stored prefs and the host app's package info. The caller gets back a RequestData
 * it can add to before sending.
 */
package com.meltavio.sdk.library.c;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.http.RequestData;
import com.meltavio.sdk.library.d.DeviceInfo;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

public class PaymentParamsBuilder {

    private static volatile PaymentParamsBuilder instance = null;

    private PaymentParamsBuilder() {
    }

    public static PaymentParamsBuilder getInstance() {
        if (instance == null) {
            synchronized (PaymentParamsBuilder.class) {
                if (instance == null) {
                    instance = new PaymentParamsBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Only appid, money, token, object, sid, sign, nologin, channelid, sversion, aversion and
     * ptype are put into the result. Numbers become strings by concatenation, so a money of 6.0 is
     * sent as "6.0".
     */
    public RequestData buildParams(final Activity activity,
                                        final String roleId, final String roleName, final double money,
                                        final String object,
                                        final String serverId,
                                        final String serverName,
                                        final int ptype,
                                        final int nologin,
                                        final SdkResultCallBack sdkResultCallBack,
                                        final String tag)
                        throws PackageManager.NameNotFoundException {

            final RequestData params = new RequestData();
            params.put("appid", SdkPrefsUtils.getAppId(activity));
            params.put("money", money+"");
            params.put("token", SdkPrefsUtils.getToken(activity));
            params.put("object", object);
            params.put("sid", serverId);
            // sign is md5Hex of the stored secret, then "_", then the token. For a secret "s" and
            // a token "t", the hashed input is "s_t".
            String str = new StringBuilder().append(SdkPrefsUtils.getStoredSecret(activity)).append("_")
                    .append(SdkPrefsUtils.getToken(activity)).toString();
            String sign = SdkPrefsUtils.md5Hex(str);
            params.put("sign", sign);
            params.put("nologin", nologin + "");
            params.put("channelid", SdkPrefsUtils.getAdKey(activity));
            params.put("sversion", DeviceInfo.getSdkVersion());
            // Looks up the calling app's own package. NameNotFoundException is declared, so it
            // passes to the caller and no params are returned.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
            params.put("aversion", packageInfo.versionCode + "");
            params.put("ptype", ptype + "");
            DebugLog.print(tag,"拼接的共有请求"+params.toString());
            return params;
    }

}
