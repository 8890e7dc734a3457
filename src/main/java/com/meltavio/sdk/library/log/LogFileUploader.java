/*
 * Reads a whole file into a UTF-8 string and sends it as a request to the base URL's
 * /api/log/upload path through AppDataLoader, together with the stored app id and device id,
 * passing a Handler on the main looper. If the file cannot be read, the error is logged and
 * nothing is sent.
 */
package com.meltavio.sdk.library.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meltavio.sdk.library.app.AppDataLoader;
import com.meltavio.sdk.library.d.ApiUrls;
import com.meltavio.sdk.library.http.RequestData;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Posts the log file's text to the server with the app and device ids.
 */
public class LogFileUploader {

    private static final String TAG = "LogFileUploader";
    /**
     * The shared instance that getInstance returns, created when the class loads.
     */
    private static final LogFileUploader instance = new LogFileUploader();

    public static LogFileUploader getInstance() {
        return instance;
    }

    public void upload(Context context, File file) {
        RequestData requestData = new RequestData();
        requestData.put("appid", SdkPrefsUtils.getAppId(context));
        requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(context));
        try {
            // On a read failure the method returns here, before AppDataLoader is called, so a
            // request is never sent without its log text.
            requestData.put("log", read(file));
        } catch (IOException e) {
            DebugLog.print(TAG, "read failed: " + e);
            return;
        }
        AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/log/upload", requestData,
                new Handler(Looper.getMainLooper()));
    }

    /**
     * One read call may return fewer bytes than asked, so the loop keeps reading until the buffer
     * is full or the stream ends. Only the n bytes actually read are decoded; for a 10-byte file
     * read as 6 then 4 bytes, n ends at 10.
     */
    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, "UTF-8");
        } finally {
            // The close runs in finally, so the stream is released even when a read throws.
            in.close();
        }
    }
}
