package com.meltavio.sdk.library.http;

/**
 * Receives the result of one HttpRequestClient request; callbacks run on the request's background thread.
 */
public class HttpResponseHandler {

    /**
     * Empty defaults; override only the outcomes that are needed.
     */
    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error, String content) {
    }
}
