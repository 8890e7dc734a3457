/*
 * Shows a payment page in a WebView sized as a floating window, and links that page's JavaScript
 * to native payment flows. onCreate builds the pay URL from SDK preferences and the CPPayData
 * singleton, then registers JsObj under the name "fee". Page calls on that bridge start Alipay, QQ
 * wallet or an external URL intent, or report a result to the static gamePayInfoCallBack and
 * finish the activity. The callback must be set through setGamePayInfoCallBack before launch,
 * because the back, cancel and result paths call it directly. Lifecycle hooks keep preference
 * flags in step with whether this page is showing.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.sdk.library.alipay.AlipayPayManager;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.bean.CPPayData;
import com.meltavio.sdk.library.d.ApiUrls;
import com.meltavio.sdk.library.d.DeviceInfo;
import com.meltavio.sdk.library.pay.qwalletutils.CallbackHolder;
import com.meltavio.sdk.library.pay.qwalletutils.QWalletPayHelper;
import com.meltavio.sdk.library.track.TrackParams;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.NetworkUtil;
import com.meltavio.sdk.library.utils.ScreenSizeHelper;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.utils.ToastUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements OnClickListener only for the back image in the top bar; onClick ignores every other
 * view.
 */
public class PayWebActivity extends Activity implements OnClickListener {
	static final String TAG = PayWebActivity.class.getSimpleName();
	WebView webView;
	private WebSettings ws;
	View id_payweb_viewleft;
	View id_payweb_viewright;
	LinearLayout id_payweb_ll_topBar;
	private ImageView id_payweb_back;
	private JsObj jsObj;
	private CPPayData cpPayData;
	/**
	 * Static, so it is shared by every instance and outlives the activity; back press, cancel,
	 * close and every payment result report through it.
	 */
	static SdkResultCallBack gamePayInfoCallBack;

	public static void setGamePayInfoCallBack(
			SdkResultCallBack gamePayInfoCallBack) {
		PayWebActivity.gamePayInfoCallBack = gamePayInfoCallBack;
	}

	public void getGamePayInfo() {
	}

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;
	/**
	 * alipayWap hands URLs here with what set to 1; PayWebMessageCallback receives this activity.
	 * Posting through a Handler created with the activity moves the work off the JavaScript bridge
	 * thread onto the main thread.
	 */
	Handler urlHandler = new Handler(new PayWebMessageCallback(this));

	Handler ipayHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
		switch (msg.what) {
			case SDK_PAY_FLAG:
			{
				break;
			}
			case SDK_AUTH_FLAG: {
				break;
			}
			default:
				break;
		}
		};
	};
	
	
	/**
	 * checkWx dismisses this only when it is non-null.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the flag that onResume set. The top-setting flag becomes true only when
		// pay-from-setting is 0. For example, leaving through the back button without coming from
		// settings stores 2, so top-setting ends up false.
		SdkPrefsUtils.setPayWebActivity(this, false);
		if (SdkPrefsUtils.getPayFromSettingActivity(this) == 0) {
			SdkPrefsUtils.setTopSetting(this, true);
		} else {
			SdkPrefsUtils.setTopSetting(this, false);
		}
		DebugLog.print(
				TAG,
				SdkPrefsUtils.getPayFromSettingActivity(this) + "=="
						+ "onDestroy: " + SdkPrefsUtils.isTopSetting(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		DCTrackingAgent.pause(this); // DataEye统计
	}

	@Override
	protected void onResume() {
		super.onResume();
		DCTrackingAgent.resume(this); // DataEye统计
		// Runs on every resume, so the visible flag and the reload marker of 1 are restored after
		// any return from another app.
		SdkPrefsUtils.setPayWebActivity(this, true);
		SdkPrefsUtils.setReloadPayFromPayWeb(this, 1);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}



 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.print(TAG, "==============onActivityResult: " + resultCode);

		// 1000 is the request code ipaynow uses for its external payment intent. On return the
		// back button is hidden whatever the result code is.
		if(requestCode==1000){
			id_payweb_back.setVisibility(View.INVISIBLE);		
		}
	}

	@Override
	public void onBackPressed() {
		// Reports failure code 0 before finishing, so the game hears about an exit by the system
		// back key.
		gamePayInfoCallBack.onFailture(0, "退出支付");
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name against the package of the SdkInit activity rather than through
		// R constants, so SdkInit must be initialized before any click or onCreate lookup.
		if (v.getId() == SdkPrefsUtils
				.getResourceId("id_payweb_back", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy())) {
			// A value of 1 means the page was opened from the settings screen: the flag is reset
			// to 0 and PayWebOpenSettingRunnable is started on a new thread. Any other value
			// stores 2. finish only schedules destruction, so the cancel callback below still runs
			// in both branches.
			if (SdkPrefsUtils.getPayFromSettingActivity(PayWebActivity.this) == 1) {
				SdkPrefsUtils.setPayFromSettingActivity(PayWebActivity.this, 0);
				PayWebActivity.this.finish();
				new Thread(new PayWebOpenSettingRunnable(this)).start();
			} else {
				SdkPrefsUtils.setPayFromSettingActivity(PayWebActivity.this, 2);
				this.finish();
			}
			gamePayInfoCallBack.onFailture(0, "取消支付");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the preferred orientation, so a rotation cannot leave the window in the wrong
		// mode: preference 1 gives portrait, anything else gives sensor landscape.
		this.setRequestedOrientation(SdkPrefsUtils.getDoPortrait(this) == 1
				? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		DebugLog.print(TAG, "============onConfigurationChanged: ");
	}

	@SuppressLint({
			"NewApi", "DefaultLocale" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		this.setContentView(SdkPrefsUtils.getResourceId(
				"hand_activity_pay_web", "layout", SdkInit.getSdkInitActivtiy()
						.getPackageName(), SdkInit.getSdkInitActivtiy()));
		getGamePayInfo();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// In portrait the size comes from ScreenSizeHelper as a two-element list, width then
		// height, and the window is anchored to the bottom edge.
		if (SdkPrefsUtils.getDoPortrait(PayWebActivity.this) == 1) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			List<Integer> result = ScreenSizeHelper.getInstance().getDialogSize(
					PayWebActivity.this, true);
			lp.width = result.get(0);
			lp.height = result.get(1);
			getWindow().setGravity(Gravity.BOTTOM);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			DebugLog.print(TAG, "onCreate: " + screenHeight + "--"
					+ screenWidth);

			if (screenWidth >= 2400 && screenHeight >= 1440) {
				DebugLog.print(TAG, "onCreate: " + screenHeight + "--"
						+ screenWidth);
				lp.height = (int) (screenHeight * 0.55);
				lp.width = (int) (screenWidth * 0.55);
			} else if (screenWidth >= 1920 && screenHeight >= 1080) {
				DebugLog.print(TAG, "onCreate: " + screenHeight + "--"
						+ screenWidth);
				lp.height = (int) (screenHeight * 0.6);
				lp.width = (int) (screenWidth * 0.55);
			} else if (screenWidth >= 1770 && screenHeight >= 1080) {
				lp.height = (int) (screenHeight * 0.62);
				lp.width = (int) (screenWidth * 0.55);
			} else if (screenWidth >= 1690 && screenHeight >= 1080) {
				DebugLog.print(TAG, "onCreate: " + "================");
				lp.height = (int) (screenHeight * 0.54);
				lp.width = (int) (screenWidth * 0.55);
			} else if (screenWidth >= 1600 && screenHeight >= 1080) {
				lp.height = (int) (screenHeight * 0.54);
				lp.width = (int) (screenWidth * 0.55);
			} else if (screenWidth >= 1200 && screenHeight >= 720) {
				DebugLog.print(TAG, "onCreate: " + screenHeight + "--"
						+ screenWidth);
				lp.height = (int) (screenHeight * 0.62);
				lp.width = (int) (screenWidth * 0.6);
			} else if (screenWidth >= 1000 && screenHeight >= 720) {
				lp.height = (int) (screenHeight * 0.54);
				lp.width = (int) (screenWidth * 0.6);
			} else if (screenWidth >= 900 && screenHeight >= 700) {
				DebugLog.print(TAG, "onCreate: " + screenHeight + "--"
						+ screenWidth);
				lp.height = (int) (screenHeight * 0.58);
				lp.width = (int) (screenWidth * 0.6);
			} else if (screenWidth >= 900 && screenHeight >= 500) {
				lp.height = (int) (screenHeight * 0.55);
				lp.width = (int) (screenWidth * 0.5);
			} else if (screenWidth >= 790 && screenHeight >= 470) {
				lp.height = (int) (screenHeight * 0.7);
				lp.width = (int) (screenWidth * 0.6);
			} else if (screenWidth >= 140 && screenHeight >= 160) {
				DebugLog.print(TAG, "onCreate: " + screenHeight + "--"
						+ screenWidth);
				lp.height = (int) (screenHeight * 0.7);
				lp.width = (int) (screenWidth * 0.7);
			} else {
				DebugLog.print(TAG, "onCreate: " + screenHeight + "--"
						+ screenWidth);
				lp.height = (int) (screenHeight * 0.62);
				lp.width = (int) (screenWidth * 0.6);
			}

				// The landscape window ends up at 65% of screen height and 64% of width; a
				// 1920x1080 screen gives 702 by 1228 pixels after int truncation.
				lp.height = (int) (screenHeight * 0.65);
				lp.width = (int) (screenWidth * 0.64);
			getWindow().setGravity(Gravity.CENTER);
		}
		lp.alpha = 1.0f; // 设置本身透明度
		lp.dimAmount = 0f; // 设置黑暗度
		// The edited attributes only take effect once they are written back to the window.
		getWindow().setAttributes(lp);

		id_payweb_viewleft = findViewById(SdkPrefsUtils
				.getResourceId("id_payweb_viewleft", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		// Both side spacer views are removed from layout, so the WebView container uses the full
		// window width.
		id_payweb_viewleft.setVisibility(View.GONE);
		id_payweb_viewright = findViewById(SdkPrefsUtils
				.getResourceId("id_payweb_viewright", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_payweb_viewright.setVisibility(View.GONE);
		id_payweb_ll_topBar = (LinearLayout) findViewById(SdkPrefsUtils
				.getResourceId("id_payweb_ll_topBar", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_payweb_back = (ImageView) this
				.findViewById(SdkPrefsUtils.getResourceId(
						"id_payweb_back", "id", SdkInit.getSdkInitActivtiy()
								.getPackageName(), SdkInit
								.getSdkInitActivtiy()));
		id_payweb_back.setOnClickListener(this);
		FrameLayout id_payweb_fl_pay = (FrameLayout) this
				.findViewById(SdkPrefsUtils.getResourceId(
						"id_payweb_fl_pay", "id", SdkInit
								.getSdkInitActivtiy().getPackageName(), SdkInit
								.getSdkInitActivtiy()));

		webView = (WebView) this.findViewById(SdkPrefsUtils
				.getResourceId("id_payweb_wv_pay", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		// 获取触摸焦点
		webView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hasFocus = true;
				}
			}
		});

		ws = webView.getSettings();
		ws.setSupportMultipleWindows(true);
		ws.setSupportZoom(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		// 缩放控件
		ws.setBuiltInZoomControls(true);
		// 调整到适合webView的大小
		ws.setUseWideViewPort(true);
		// 设置网页默认的缩放比例
		ws.setDefaultZoom(ZoomDensity.FAR);
		// 调整到适合webView的大小
		ws.setLoadWithOverviewMode(true);
		ws.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		// Online, normal cache rules apply. Offline, cached pages are used even when stale,
		// falling back to the network only when nothing is cached.
		if (NetworkUtil.isNetworkConnected(PayWebActivity.this)) {
			ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// JavaScript is required for the page to reach the "fee" bridge registered at the end of
		// onCreate.
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setDomStorageEnabled(true);
		ws.setGeolocationEnabled(true);
		ws.setRenderPriority(RenderPriority.HIGH);
		webView.requestFocus();
		DebugLog.print(TAG, "=================onCreate: ");
		// The caller is expected to have filled this singleton with the order before starting the
		// activity; money, order info, sid and goods name all come from it.
		cpPayData = CPPayData.getInstance();
		DebugLog.print(TAG, "onCreate: " + cpPayData.toString());
		// Stays null if building or encoding the JSON throws, and the URL then carries the text
		// "null" for dataeyeStr.
		String dataeyeStr = null;
		JSONObject dataeyeParams = new JSONObject();
		try {
			dataeyeParams.put("de_app_id", SdkPrefsUtils.getDataEyeId(this));
			dataeyeParams.put("device_type", 0);
			dataeyeParams.put("de_uid", DCTrackingAgent.getUID(this));
			dataeyeStr = URLEncoder.encode(dataeyeParams.toString(), "utf-8");
		} catch (Exception e) {
			DebugLog.print(TAG, "Dataeye参数拼接错误");
		}
		// The token is sent only when noLogin is 0; otherwise the parameter is empty. Order info,
		// sid and goods name are Uri-encoded, dataeyeStr is URL-encoded above, and the remaining
		// values are appended as they are. balanceRecharge is 1 only when the goods name equals
		// "平台币充值".
		webView.loadUrl(ApiUrls.baseUrl + "/pay/pay.action" + "?appid="
				+ SdkPrefsUtils.getAppId(this) + "&deviceId="
				+ SdkPrefsUtils.loadDeviceId(this) + "&token="
				+ (cpPayData.getNoLogin() == 0 ? SdkPrefsUtils.getToken(this) : "")
				+ "&sversion=" + DeviceInfo.getSdkVersion() + "&money="
				+ cpPayData.getMoney() + "&object=" + Uri.encode(cpPayData.getUserPayInfo())
				+ "&sid=" + Uri.encode(cpPayData.getSid()) + "&hasAlipay="
				+ SdkPrefsUtils.getHasAlipay(this) + "&noLogin="
				+ cpPayData.getNoLogin() + "&channelId="
				+ SdkPrefsUtils.getAdKey(this) + "&proName="
				+ Uri.encode(cpPayData.getGoodName()) + "&dataeyeStr=" + dataeyeStr
				+ "&balanceRecharge="
				+ ("平台币充值".equals(cpPayData.getGoodName()) ? 1 : 0)
				+ "&trackData=" + TrackParams.getInstance().getEncodedParams(this));
		// The logged copy masks the token as "***" and prints the unencoded order values.
		DebugLog.print(
				TAG,
				ApiUrls.baseUrl + "/pay/pay.action" + "?appid="
						+ SdkPrefsUtils.getAppId(this) + "&deviceId="
						+ SdkPrefsUtils.loadDeviceId(this) + "&token="
						+ (cpPayData.getNoLogin() == 0 ? "***" : "")
						+ "&sversion=" + DeviceInfo.getSdkVersion() + "&money="
						+ cpPayData.getMoney() + "&object="
						+ cpPayData.getUserPayInfo() + "&sid="
						+ cpPayData.getSid() + "&hasAlipay="
						+ SdkPrefsUtils.getHasAlipay(this) + "&noLogin="
						+ cpPayData.getNoLogin() + "&channelId="
						+ SdkPrefsUtils.getAdKey(this) + "&proName="
						+ cpPayData.getGoodName() + "&dataeyeStr=" + dataeyeStr
						+ "&balanceRecharge="
						+ ("平台币充值".equals(cpPayData.getGoodName()) ? 1 : 0)
						+ "&trackData=" + TrackParams.getInstance().getEncodedParams(this));
		// Both the chrome client and the view client receive this activity, so page events can
		// reach its fields and finish it.
		webView.setWebChromeClient(new PayWebChromeClient(this));

		android.webkit.CookieManager cookieManager = android.webkit.CookieManager
				.getInstance();
		cookieManager.setAcceptCookie(true);
		webView.setWebViewClient(new PayWebViewClient(this));

		jsObj = new JsObj();
		// The page reaches the bridge methods as properties of the JavaScript object named "fee".
		webView.addJavascriptInterface(jsObj, "fee");
	}

	/**
	 * Returns true for any URL that contains the substring "platformapi/startApp", wherever it
	 * appears.
	 */
	public boolean parseScheme(String url) {
		if (url.contains("platformapi/startApp"))
			return true;
		return false;
	}

	// 调用他们的客户端进行支付
	@SuppressLint("SetJavaScriptEnabled")
	class JsObj implements java.io.Serializable {

		// 微信支付单独使用的方法
		@JavascriptInterface
		public void ipaynow(String url) { // 微信支付
			// The URL is only opened when the package check succeeds; otherwise a toast is shown
			// and nothing is reported to the callback.
			DebugLog.print(TAG, "=========ipaynow: " + url);
			boolean hasWechat = isWeixinAvilible(PayWebActivity.this);
			if (hasWechat) {
				DebugLog.print(TAG, "=========ipaynow: " + url);
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));   
				   // Request code 1000 is what onActivityResult checks before hiding the back
				   // button.
				   startActivityForResult(intent, 1000);
			} else {
				ToastUtils.showToast(PayWebActivity.this, "没有安装微信");
			}
		}

		/**
		 * QQ Wallet pay
		 */
		@JavascriptInterface
	    public void qqPay(String tokenId, String pubAcc, String nonce, String timeStamp, String sign) {
	        // Stores the game callback where the QQ wallet result handling can reach it, since
	        // that result arrives outside this activity.
	        CallbackHolder.setCallBack(gamePayInfoCallBack);
	        QWalletPayHelper.getInstance().sendPayRequest(PayWebActivity.this, tokenId, pubAcc, nonce, timeStamp, sign);
	    }
		
		@JavascriptInterface
		public void alipay(String orderInfo) { // 支付宝，参数是orderInfo
			AlipayPayManager payManager = AlipayPayManager.getInstance();
			// configure returns the manager itself, so pay runs with this activity, the game
			// callback and the order string the page passed in.
			payManager.configure(PayWebActivity.this, gamePayInfoCallBack, orderInfo).pay();
		}

		@JavascriptInterface
		public void wxpay(String orderInfo) { // 微信支付
			DebugLog.print(TAG, "==========wxpay: " + orderInfo);
		}

		@JavascriptInterface
		public void dialogClose() {
			// Closing the dialog from the page reports the same failure text as the back key.
			gamePayInfoCallBack.onFailture(0, "退出支付");
			PayWebActivity.this.finish();
		}

		/**
		 * 使用平台币支付之后的操作结果
		 * 
		 * @param result
		 */
		@JavascriptInterface
		public void balence(int result) {
			// finish only schedules destruction, so the toast and callback below still run. A
			// result of 0 reports failure and 1 reports success with "userPayResult" in the
			// bundle. Any other value shows the success toast but sends no callback.
			PayWebActivity.this.finish();
			ToastUtils.showToast(PayWebActivity.this,
					result == 0 ? "支付失败" : "支付成功");
			if (result == 0) {
				gamePayInfoCallBack.onFailture(0, "支付失败");
			} else if (result == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("userPayResult", "支付成功");
				gamePayInfoCallBack.onSuccess(bundle);
			}

		}

		/**
		 * 使用阿里手机网站跳转支付宝客户端支付
		 * 
		 * @param url
		 */
		@JavascriptInterface
		public void alipayWap(String url) {
			DebugLog.print(TAG, url);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = url;
			// Sent through urlHandler rather than handled here, because bridge methods are not
			// called on the main thread.
			urlHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void checkWx(int result, String orderId, String money, String sign) {
			DebugLog.print(TAG, "payResult: " + result + "-" + orderId + "-"
					+ money + "-" + sign);
			// Uses the same mapping as balence: 0 is failure, 1 is success with an "userPayResult"
			// bundle, and any other value sends no callback but still finishes.
			if (result == 0) {
				gamePayInfoCallBack.onFailture(0, "支付失败");
			} else if (result == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("userPayResult", "支付成功");
				gamePayInfoCallBack.onSuccess(bundle);
			}
			if (progressDialog != null)
				progressDialog.dismiss();
			PayWebActivity.this.finish();
		}

		@JavascriptInterface
		public void okSetting() {
			// Finishes without calling the game callback.
			PayWebActivity.this.finish();
		}

	}

	/**
	 * Scans every installed package and returns true on the first exact name match with
	 * "com.tencent.mm". A null or empty list gives false.
	 */
	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);

		if (pInfo != null) {
			for (int i = 0; i < pInfo.size(); i++) {
				String pn = pInfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}
}
