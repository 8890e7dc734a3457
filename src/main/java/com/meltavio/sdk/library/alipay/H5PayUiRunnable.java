/*
 * Loads the return URL of an H5 pay result into a WebView. WebView calls belong on the UI thread,
 * which is why H5PayTaskRunnable posts this through runOnUiThread instead of calling loadUrl from
 * its worker thread.
 */
package com.meltavio.sdk.library.alipay;

import android.webkit.WebView;

import com.alipay.sdk.util.H5PayResultModel;

/**
 * Runnable loading the returned URL into the WebView on the UI thread.
 */
class H5PayUiRunnable implements Runnable {
    private final WebView webView;
    private final H5PayResultModel resultModel;
    final H5PayTaskRunnable payRunnable;

    H5PayUiRunnable(H5PayTaskRunnable payRunnable, WebView webView, H5PayResultModel resultModel) {
        this.payRunnable = payRunnable;
        this.webView = webView;
        this.resultModel = resultModel;
    }

    @Override
    public void run() {
        webView.loadUrl(resultModel.getReturnUrl());
    }
}
