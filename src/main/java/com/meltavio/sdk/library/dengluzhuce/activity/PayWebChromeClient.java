/*
 * Drives PayWebActivity's progress dialog from the WebView's load progress, creating the dialog on
 * first use and keeping it in the activity's field.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltavio.sdk.library.widget.ProgressDialog;

class PayWebChromeClient extends WebChromeClient {
	final PayWebActivity activity;

	PayWebChromeClient(PayWebActivity paywebactivity) {
		activity = paywebactivity;
	}

	@SuppressLint("NewApi")
	public void onProgressChanged(WebView view, int newProgress) {
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity, newProgress, true);
		}
		// Once the activity is destroyed nothing is shown and super is skipped. Otherwise the
		// dialog shows the percentage as text and is dismissed at 100 unless the activity is
		// finishing.
		if (!activity.isDestroyed()) {
			activity.progressDialog.show();
			activity.progressDialog.setMessage(newProgress + "");
			if (newProgress == 100 && !activity.isFinishing()) {
				activity.progressDialog.dismiss();
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
