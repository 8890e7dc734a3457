/*
 * Loads the HTML string carried in each message's obj into PayWebActivity's WebView, with no base
 * URL and UTF-8 encoding, whatever the message's what code.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Message;

class PayWebHtmlHandler extends Handler {
	final PayWebActivity activity;

	PayWebHtmlHandler(PayWebActivity paywebactivity) {
		activity = paywebactivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.webView.loadDataWithBaseURL(null, (String) msg.obj, "text/html", "utf-8", null);
	}
}
