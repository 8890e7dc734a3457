package com.meltavio.sdk.library.dengluzhuce.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavio.sdk.library.d.ApiUrls;
import com.meltavio.sdk.library.utils.DebugLog;

class PayWebViewClient extends WebViewClient {
	final PayWebActivity activity;

	PayWebViewClient(PayWebActivity paywebactivity) {
		activity = paywebactivity;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * On any load error both side views are shown and a local error page from the assets is
	 * loaded.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		DebugLog.print(PayWebActivity.TAG, "" + errorCode);
		activity.id_payweb_viewleft.setVisibility(View.VISIBLE);
		activity.id_payweb_viewright.setVisibility(View.VISIBLE);
		view.loadUrl("file:///android_asset/html/nerworkError.html");

	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// An SSL error always cancels the load; there is never a way to proceed.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// URLs that parseScheme accepts open as intents in other apps. Pages of the pay page's own
		// host, or of the page shown (such as the Alipay page it opened), load in this WebView, where
		// the page's bridge "fee" is; other pages open in the browser.
		String host = Uri.parse(url).getHost();
		if (activity.parseScheme(url)) {
			try {
				Intent intent;
				Uri.parse(url);
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// Clearing the component and the selector leaves the choice of target to intent
				// resolution; CATEGORY_BROWSABLE limits it to browsable activities.
				intent.setComponent(null);
				intent.setSelector(null);
				activity.startActivityForResult(intent, 2000);
			} catch (Exception ex) {
				// A URI that cannot be parsed, or has no handler, is silently swallowed.
				return true;
			}
		} else if (Uri.parse(ApiUrls.baseUrl).getHost().equals(host)
				|| Uri.parse(webview.getUrl()).getHost().equals(host)) {
			webview.loadUrl(url);
		} else {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
						.addCategory(Intent.CATEGORY_BROWSABLE));
			} catch (Exception ex) {
				// No app opens the page: it is left unopened, as above.
			}
		}
		return true;
	}
}
