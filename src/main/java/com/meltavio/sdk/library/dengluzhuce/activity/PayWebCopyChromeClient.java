/*
 * Shows WebView load progress for PayWebPActivity_copy in a ProgressDialog that is built on the
 * first callback and then kept in the activity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltavio.sdk.library.widget.ProgressDialog;

class PayWebCopyChromeClient extends WebChromeClient {
	final PayWebPActivity_copy activity;

	PayWebCopyChromeClient(PayWebPActivity_copy paywebpactivity_copy) {
		activity = paywebpactivity_copy;
	}

	@SuppressLint("NewApi")
	public void onProgressChanged(WebView view, int newProgress) {
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity, newProgress, true);
		}
		// Updates stop once the activity is destroyed. Otherwise the dialog is shown with the
		// progress number and closed at 100 when the activity is not finishing.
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
