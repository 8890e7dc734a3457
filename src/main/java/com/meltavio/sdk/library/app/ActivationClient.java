/*
 * Builds and sends a one-time activation request. The first call to getInstance stores the
 * context. The private constructor then collects app identifiers from SdkPrefsUtils and device
 * details from DeviceInfo into a RequestData. It posts that data to the "/api/active" path under
 * ApiUrls.baseUrl through AppDataLoader, and an AppInitHandler holding this client and the
 * caller's AppInitCallback receives the outcome.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;

import com.meltavio.sdk.library.d.ApiUrls;
import com.meltavio.sdk.library.d.DeviceInfo;
import com.meltavio.sdk.library.http.RequestData;
import com.meltavio.sdk.library.track.TrackParams;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

public class ActivationClient {

    /**
     * Holds the callback from the call that created the instance; callbacks passed to later
     * getInstance calls are not stored.
     */
    public AppInitCallback callback = null;
    /**
     * Static context that the constructor reads, so getInstance assigns it before constructing.
     */
    static Context appContext = null;

    private static ActivationClient instance;
    private ActivationClient(AppInitCallback callback) {
        this.callback = callback;
        RequestData requestData = new RequestData();
        requestData.put("appid", SdkPrefsUtils.getAppId(appContext));
        requestData.put("appkey", SdkPrefsUtils.getStoredSecret(appContext));
        requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(appContext));
        requestData.put("version", DeviceInfo.getSdkVersion());
        requestData.put("brand", DeviceInfo.getBrand());
        requestData.put("model", DeviceInfo.getModel());

        // Numeric values are appended to "" so each one is put as a String.
        requestData.put("os", DeviceInfo.getPlatformCode() + "");
        requestData.put("wpi", DeviceInfo.getScreenWidth(appContext) + "");
        requestData.put("hpi", DeviceInfo.getScreenHeight(appContext) + "");

        requestData.put("imei", DeviceInfo.getDeviceIdentifier(appContext));
        requestData.put("imsi", DeviceInfo.getImsi(appContext));
        requestData.put("sysversion", DeviceInfo.getSdkInt() + "");
        requestData.put("time", DeviceInfo.getTimestamp());


        requestData.put("channelId", SdkPrefsUtils.getAdKey(appContext));
        // The tracking parameters go in only when the stored open-data-record flag equals 1; any
        // other value sends the request without "track_data".
        if(SdkPrefsUtils.getDoOpenDataRecord(appContext) == 1) {
            requestData.put("track_data", TrackParams.getInstance().getFullParams(appContext));
        }
        AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/active", requestData, new AppInitHandler(this, callback));
    }
    /**
     * Double-checked lazy creation. Every call replaces appContext, but the request is built and
     * sent only when the instance is first created, so later calls return the same client without
     * a new activation.
     */
    public static ActivationClient getInstance(Context context, AppInitCallback callback) {
        appContext = context;
        if (instance == null) {
            synchronized (SdkHandler.class) {
                if (instance == null) {
                    instance = new ActivationClient(callback);
                }
            }
        }
        return instance;
    }


}
