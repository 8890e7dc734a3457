/*
 * Intercepts every page load in the host activity's WebView. For URLs starting with "http",
 * PayTask tries to extract Alipay order info; when it finds some, H5PayTaskRunnable pays it on a
 * new thread, otherwise the URL is loaded as a normal page.
 */
package com.meltavio.sdk.library.alipay;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;

/**
 * WebViewClient of H5PayDemoActivity that intercepts H5 Alipay pay URLs
 * and hands them to PayTask.
 */
class H5PayWebViewClient extends WebViewClient {
    final H5PayDemoActivity hostActivity;

    H5PayWebViewClient(H5PayDemoActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // URLs with any other scheme are neither loaded nor passed on, because the method still
        // returns true below.
        if (url.startsWith("http") || url.startsWith("https")) {

            // 拦截并跳转
            PayTask task = new PayTask(hostActivity);
            String ex = task.fetchOrderInfoFromH5PayUrl(url);

            if (!TextUtils.isEmpty(ex)) {
                System.out.println("paytask:::::" + url);
                Thread orderInfo = new Thread(new H5PayTaskRunnable(this, ex, task, webview));
                orderInfo.start();
            } else {
                // 无法解析，使用普通网页接口处理
                webview.loadUrl(url);
            }

        }
        // Returning true tells the WebView the client handled the load, so the WebView never
        // navigates on its own; every page change goes through the loadUrl calls here or in
        // H5PayUiRunnable.
        return true;
    }
}
