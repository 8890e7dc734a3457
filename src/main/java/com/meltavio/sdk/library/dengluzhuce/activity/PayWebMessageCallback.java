/*
 * On what 1, hides PayWebActivity's top bar and loads the URL string from obj into its WebView.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PayWebMessageCallback implements Handler.Callback {
	final PayWebActivity activity;

	PayWebMessageCallback(PayWebActivity paywebactivity) {
		activity = paywebactivity;
	}

	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.id_payweb_ll_topBar.setVisibility(View.GONE);
			activity.webView.loadUrl((String) msg.obj);
		}
		// Returning true for every what code stops the Handler's own handleMessage from running.
		return true;
	}
}
