/*
 * Runs the blocking H5 Alipay payment for an order string taken from a pay URL, then, only when
 * the SDK returns a return URL, has the host activity load that URL into the WebView on the UI
 * thread.
 */
package com.meltavio.sdk.library.alipay;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

/**
 * Runnable executing the H5 Alipay payment via PayTask.h5Pay off the main thread.
 */
class H5PayTaskRunnable implements Runnable {
    private final String payUrl;
    private final PayTask payTask;
    private final WebView webView;
    final H5PayWebViewClient webViewClient;

    H5PayTaskRunnable(H5PayWebViewClient webViewClient, String payUrl, PayTask payTask, WebView webView) {
        this.webViewClient = webViewClient;
        this.payUrl = payUrl;
        this.payTask = payTask;
        this.webView = webView;
    }

    @Override
    public void run() {
        System.out.println("payTask:::" + payUrl);
        // h5Pay blocks this worker thread until the payment flow ends; true asks the SDK to show
        // its loading indicator.
        H5PayResultModel resultModel = payTask.h5Pay(payUrl, true);
        // A null or empty return URL means nothing is loaded, and the WebView keeps its current
        // page.
        if (!TextUtils.isEmpty(resultModel.getReturnUrl())) {
            webViewClient.hostActivity.runOnUiThread(new H5PayUiRunnable(this, webView, resultModel));
        }
    }
}
