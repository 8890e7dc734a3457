/*
 * Routes navigation in PayWebPActivity_copy2's WebView. URLs that the activity's parseScheme
 * accepts are launched as browsable intents, and every other URL loads in the same WebView. A load
 * error reveals the two side views and swaps in the bundled nerworkError.html page, and a
 * certificate error cancels that load.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavio.sdk.library.utils.DebugLog;

class PayWebCopy2ViewClient extends WebViewClient {
	final PayWebPActivity_copy2 activity;

	PayWebCopy2ViewClient(PayWebPActivity_copy2 paywebpactivity_copy) {
		activity = paywebpactivity_copy;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		DebugLog.print(PayWebPActivity_copy2.TAG, "" + errorCode);
		activity.id_payweb_viewleft.setVisibility(View.VISIBLE);
		activity.id_payweb_viewright.setVisibility(View.VISIBLE);
		view.loadUrl("file:///android_asset/html/nerworkError.html");

	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		// Every branch returns true, so the WebView never loads the URL on its own; the non-intent
		// branch reloads it explicitly with loadUrl.
		if (activity.parseScheme(s)) {
			try {
				Intent intent;
				Uri.parse(s);
				intent = Intent.parseUri(s, Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// Dropping the component named in the intent: URI leaves the target to intent
				// resolution among browsable activities.
				intent.setComponent(null);
				// Request code 2000 comes back to the activity's onActivityResult. A bad URI or a
				// missing handler ends in the catch, and the page stays where it was.
				activity.startActivityForResult(intent, 2000);
			} catch (Exception ex) {
				return true;
			}
		} else {
			webview.loadUrl(s);
		}
		return true;
	}
}
