/*
 * Shows one server help page in a WebView and lets the back key step through the page's history
 * before it leaves the screen.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavio.sdk.library.d.ApiUrls;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

/**
 * Web page for the terms ("serviceItem"), find password ("forgetpassword") and help ("help"),
 * chosen by the extra "intent": it loads baseUrl + "/help/" + that value.
 */
public class HelpActivity extends Activity {
	private static final String TAG = "HelpActivity";
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(SdkPrefsUtils.getResourceId("hand_activity_help", "layout", getPackageName(), this));
		webView = (WebView) findViewById(SdkPrefsUtils.getResourceId("id_help_wv", "id", getPackageName(), this));
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
		// an outside browser.
		webView.setWebViewClient(new WebViewClient());
		// A missing extra is joined as the text "null" by string concatenation, giving a path
		// ending in /help/null.
		String url = ApiUrls.baseUrl + "/help/" + getIntent().getStringExtra("intent");
		DebugLog.print(TAG, "load: " + url);
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Back walks the web history first; only when there is no earlier page does it close the
		// screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
