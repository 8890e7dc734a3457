/*
 * Mirrors WebView load progress for PayWebPActivity_copy2 in that activity's progress dialog,
 * which is created lazily and stored back in the activity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltavio.sdk.library.widget.ProgressDialog;

class PayWebCopy2ChromeClient extends WebChromeClient {
	final PayWebPActivity_copy2 activity;

	PayWebCopy2ChromeClient(PayWebPActivity_copy2 paywebpactivity_copy) {
		activity = paywebpactivity_copy;
	}

	@SuppressLint("NewApi")
	public void onProgressChanged(WebView view, int newProgress) {
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity, newProgress, true);
		}
		// A destroyed activity gets no dialog update. A live one shows the number, for example
		// "42", and at 100 the dialog is dismissed unless the activity is already finishing.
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
