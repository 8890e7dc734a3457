/*
 * Sends a request through one shared HttpRequestClient and delivers the outcome to the caller's
 * Handler by wrapping it in a LoginHttpCallback.
 */
package com.meltavio.sdk.library.app;

import android.os.Handler;

import com.meltavio.sdk.library.http.HttpRequestClient;
import com.meltavio.sdk.library.http.RequestData;

public class AppDataLoader {

    /**
     * Static, so every loadAppData call in the process reuses this single client.
     */
    private static HttpRequestClient loader = new HttpRequestClient();


    public static void loadAppData(String url, RequestData requestData,
                                   Handler responseHandler) {
        loader.request(url, requestData, new LoginHttpCallback(responseHandler));
    }


}
