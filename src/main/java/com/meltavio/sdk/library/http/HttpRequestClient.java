/*
 * Each request runs on a pooled daemon thread: post opens the connection, writes the encoded form,
 * reads the success or error stream and then calls one handler method. A non-2xx status, a timeout
 * or any thrown error all end in onFailure, carrying the response body when one was read and
 * otherwise the exception message.
 */
package com.meltavio.sdk.library.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a RequestData as a form (application/x-www-form-urlencoded) on a background thread and hands the
 * answer to an HttpResponseHandler: a 2xx answer to onSuccess, anything else to onFailure.
 */
public class HttpRequestClient {

    private static final int TIMEOUT_MS = 10000;

    /**
     * A cached pool adds threads as needed and reuses idle ones; daemon threads do not keep the
     * process from exiting.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpRequestClient");
        t.setDaemon(true);
        return t;
    });

    public void request(final String url, final RequestData data, final HttpResponseHandler handler) {
        EXECUTOR.execute(() -> post(url, data, handler));
    }

    private static void post(String url, RequestData data, HttpResponseHandler handler) {
        String body = null;
        Throwable error;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // A null RequestData posts an empty body.
            byte[] form = (data == null ? "" : data.toString()).getBytes("UTF-8");
            // Fixed-length streaming sends a Content-Length and avoids buffering; it takes the
            // byte count, since a UTF-8 character can take several bytes.
            conn.setFixedLengthStreamingMode(form.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(form);
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            // getErrorStream can be null for a failed request without a body; readAll then returns
            // null.
            body = readAll(ok ? conn.getInputStream() : conn.getErrorStream());
            error = ok ? null : new IOException("HTTP " + code + " " + url);
        } catch (Throwable e) {
            // Catching Throwable sends even runtime errors to onFailure instead of losing them on
            // the pool thread.
            error = e;
        } finally {
            // The connection is released before the handler runs, so callbacks never hold it open.
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (error == null) {
            handler.onSuccess(body);
        } else {
            // Example: a 404 with body "not found" gives IOException("HTTP 404 <url>") and content
            // "not found"; a timeout with no body gives the exception's message.
            handler.onFailure(error, body != null ? body : error.getMessage());
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            return new String(buf.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
