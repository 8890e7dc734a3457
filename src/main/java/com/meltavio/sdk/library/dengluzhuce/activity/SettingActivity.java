/*
 * Builds a user-center screen: a column of tab buttons whose clicks load a server page into a
 * single WebView, each URL carrying the app id, token, device id, SDK version and channel key from
 * stored preferences. Page script calls back through the JsObj bridge to switch account, start a
 * top-up or close the screen. backToGameLoginCallBack is a static set from outside before the
 * screen opens.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.d.ApiUrls;
import com.meltavio.sdk.library.d.DeviceInfo;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

/**
 * 用户中心：左边的标签页打开服务端的页面，页面通过 window.fee 切换账号、充值平台币或返回游戏
 */
public class SettingActivity extends Activity implements OnClickListener {
	static final String TAG = SettingActivity.class.getSimpleName();
	// 标签页：布局里的 id_setting_ll_*，服务端页面 /usercenter/<名字>，标题
	private static final String[] TAB_IDS = { "id_setting_ll_mime", "id_setting_ll_tuijian", "id_setting_ll_libao",
			"id_setting_ll_gongjv", "id_setting_ll_shimingzhi", "id_setting_ll_help" };
	/**
	 * The three tab arrays are parallel: index i of each belongs to the same tab, so they must
	 * keep the same length and order, because onCreate, showTab and onClick index them by
	 * position.
	 */
	private static final String[] TAB_PAGES = { "usercenter", "tuijian", "libao", "gongjv", "shimingzhi", "help" };
	private static final String[] TAB_TITLES = { "个人中心", "推荐", "礼包", "工具", "实名制", "帮助" };

	/**
	 * Static so it outlives this screen; changeAccount falls back to logCallBack while it is null.
	 */
	static SdkResultCallBack backToGameLoginCallBack;
	// 用户中心发起的平台币充值（支付页面自己提示结果）和没有设置回调时的切换账号，结果只记日志
	private static final SdkResultCallBack logCallBack = new SdkResultCallBack() {
		@Override
		public void onSuccess(Bundle bundle) {
			DebugLog.print(TAG, "result: " + bundle);
		}

		@Override
		public void onFailture(int code, String msg) {
			DebugLog.print(TAG, "result: " + code + " " + msg);
		}
	};

	/**
	 * Resource ids looked up by name at runtime, filled in onCreate in TAB_IDS order.
	 */
	private int[] tabIds = new int[TAB_IDS.length];
	private int backId;
	private int webBackId;
	WebView webView;
	private TextView titleView;
	private View errorView;

	public static void setBackToGameLoginCallBack(SdkResultCallBack backToGameLoginCallBack) {
		SettingActivity.backToGameLoginCallBack = backToGameLoginCallBack;
	}

	private int id(String name, String type) {
		return SdkPrefsUtils.getResourceId(name, type, getPackageName(), this);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(id("hand_activity_setting", "layout"));
		for (int i = 0; i < TAB_IDS.length; i++) {
			tabIds[i] = id(TAB_IDS[i], "id");
			findViewById(tabIds[i]).setOnClickListener(this);
		}
		// 推荐页是否显示由服务端（ingame 的 recommend）决定
		findViewById(tabIds[1]).setVisibility(
				SdkPrefsUtils.getRecommendVisibleOnSettingPage(this) == 1 ? View.VISIBLE : View.GONE);
		backId = id("id_setting_ll_back", "id");
		findViewById(backId).setOnClickListener(this);

		// Inflating with attachToRoot true puts the title bar and WebView into id_setting_fl,
		// which the findViewById calls below depend on.
		getLayoutInflater().inflate(id("hand_layout_setting_title_webview", "layout"),
				(ViewGroup) findViewById(id("id_setting_fl", "id")), true);
		titleView = (TextView) findViewById(id("id_layoutsetting_tv_title", "id"));
		errorView = findViewById(id("id_id_layoutsetting_wv_content_error", "id"));
		webBackId = id("id_layoutsetting_iv_back", "id");
		findViewById(webBackId).setOnClickListener(this);
		webView = (WebView) findViewById(id("id_layoutsetting_wv_content", "id"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Any load error shows errorView; showTab hides it again before the next load.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				DebugLog.print(TAG, errorCode + " " + failingUrl);
				errorView.setVisibility(View.VISIBLE);
			}
		});
		// Only methods marked @JavascriptInterface on JsObj can be called from page script.
		webView.addJavascriptInterface(new JsObj(), "fee");
		// The screen always opens on the first tab.
		showTab(0);
	}

	private void showTab(int index) {
		titleView.setText(TAB_TITLES[index]);
		errorView.setVisibility(View.GONE);
		// For index 2 this gives
		// baseUrl/usercenter/libao?appid=…&token=…&deviceId=…&sversion=…&channelId=…, with each
		// value joined as stored.
		webView.loadUrl(ApiUrls.baseUrl + "/usercenter/" + TAB_PAGES[index] + "?appid="
				+ SdkPrefsUtils.getAppId(this) + "&token=" + SdkPrefsUtils.getToken(this) + "&deviceId="
				+ SdkPrefsUtils.loadDeviceId(this) + "&sversion=" + DeviceInfo.getSdkVersion() + "&channelId="
				+ SdkPrefsUtils.getAdKey(this));
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == backId) {
			finish();
		} else if (vId == webBackId) {
			// The in-page back arrow walks web history first and closes the screen only from the
			// first page.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		} else {
			// Any other click is matched against the tab ids; a view matching none of them does
			// nothing.
			for (int i = 0; i < tabIds.length; i++) {
				if (vId == tabIds[i]) {
					showTab(i);
				}
			}
		}
	}

	/**
	 * The WebView calls these methods on a background thread, not the UI thread.
	 */
	class JsObj {
		/**
		 * 切换账号：清除登录，通知游戏回到登录
		 */
		@JavascriptInterface
		public void changeAccount() {
			SettingActivity.this.finish();
			SdkHandler.getInstance().changeAcount(SettingActivity.this,
					backToGameLoginCallBack != null ? backToGameLoginCallBack : logCallBack);
		}

		/**
		 * 平台币充值：打开支付页面，离开支付页面时回到用户中心
		 */
		@JavascriptInterface
		public void recharge() {
			// The flag is stored before the pay call; the order is a platform-coin top-up with
			// amount 0 and empty string fields.
			SdkPrefsUtils.setPayFromSettingActivity(SettingActivity.this, 1);
			SettingActivity.this.finish();
			SdkHandler.getInstance().gamePay(SettingActivity.this, "平台币充值", 0, "", "", "", 0, logCallBack);
		}

		@JavascriptInterface
		public void okSetting() {
			SettingActivity.this.finish();
		}
	}
}
