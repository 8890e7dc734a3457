/*
 * Runs the SDK's login window: a single activity that stacks seven page layouts and switches
 * between them by toggling their visibility, offering tourist, phone, account, WeChat and
 * history-account logins. Every login path shows the wait dialog, builds a RequestData with app,
 * channel and device fields, starts a helper thread and hands the request to AppDataLoader with a
 * handler that receives the response. A list of recent accounts, each stored as "name&type", is
 * rebuilt from preferences in onStart, edited by the login flows and written back in onStop, at
 * most ten entries, with their position encoded. Static setters must supply the result callback
 * and, for the change-account popup, the current login context before those paths run.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.sdk.library.app.AppDataLoader;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.d.ApiUrls;
import com.meltavio.sdk.library.d.DeviceInfo;
import com.meltavio.sdk.library.http.RequestData;
import com.meltavio.sdk.library.track.TrackParams;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.ScreenSizeHelper;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Layout resources and view ids are all looked up by name at runtime through
 * SdkPrefsUtils.getResourceId against the package of SdkInit.getSdkInitActivtiy(), so that
 * activity must be registered before this one is created. Only one page container is meant to be
 * visible at a time; each navigation step hides one page and shows another.
 */
public class LoginSelectActivity extends Activity implements View.OnClickListener {
	String TAG = LoginSelectActivity.class.getSimpleName();

	ImageView id_loginselect_page1_iv_back;// 界面1：返回按钮
	private LinearLayout id_loginSelect_page1_quick;
	private TextView id_loginSelect_page1_quick_tv;
	private ImageView id_loginSelect_page1_quick_iv;
	private LinearLayout id_loginSelect_page1_phone;
	private ImageView id_loginSelect_page1_phone_iv;
	private TextView id_loginSelect_page1_phone_tv;
	private LinearLayout id_loginSelect_page1_wx;
	private ImageView id_loginSelect_page1_wx_iv;
	private TextView id_loginSelect_page1_wx_tv;
	private LinearLayout id_loginSelect_page1_more;
	private ImageView id_loginSelect_page1_more_iv;
	private TextView id_loginSelect_page1_more_tv;

	private LinearLayout id_loginselect_page2_ll_loginbyaccount;// 界面2：账号密码登录
	private ImageView id_loginselect_page2_iv_back;

	private ImageView id_loginselect_page3_iv_back;// 界面3：账号密码输入
	private EditText id_loginselect_page3_et_username;
	private EditText id_loginselect_page3_et_psw;
	private TextView id_loginselect_page3_tv_findpsw;
	private Button id_loginselect_page3_btn_login;
	private ImageView id_loginselect_page3_iv_eye_close;
	private ImageView id_loginselect_page3_iv_eye_open;

	private ImageView id_loginselect_page4_iv_back;// 界面4：手机号填写页
	EditText id_loginselect_page4_et_phonenum;
	ImageView id_loginselect_page4_iv_reset;
	private Button id_loginselect_page4_btn_login;
	private LinearLayout id_loginselect_page4_ll_toselectlogin;

	private ImageView id_loginselect_page5_iv_back;// 界面5：密码设置
	TextView id_loginselect_page5_tv_phonenum;
	private EditText id_loginselect_page5_et_phonemsg;
	TextView id_loginselect_page5_tv_reacquire;
	EditText id_loginselect_page5_et_setpsw;
	ImageView id_loginselect_page5_iv_reset;
	private Button id_loginselect_page5_btn_registerandlogin;
	private TextView id_loginselect_page5_tv_agree;

	private ImageView id_loginselect_page6_iv_back;// 界面6：登录
	LinearLayout id_loginselect_page6_ll_phonecodelogin_part;
	private LinearLayout id_loginselect_page6_ll_phonecodelogin_part_change;
	TextView id_loginselect_page6_ll_phonecodelogin_part_phonenumshow;
	private EditText id_loginselect_page6_ll_phonecodelogin_part_input;
	TextView id_loginselect_page6_ll_phonecodelogin_part_reacquire;
	LinearLayout id_loginselect_page6_ll_pswlogin_part;
	private LinearLayout id_loginselect_page6_ll_pswlogin_part_change;
	TextView id_loginselect_page6_ll_pswlogin_part_phonenumshow;
	private EditText id_loginselect_page6_ll_pswlogin_part_input;
	private TextView id_loginselect_page6_ll_pswlogin_part_findpsw;
	private Button id_loginselect_page6_ll_pswlogin_part_login;

	ImageView id_loginselect_page7_iv_changeaccount_icon;// 界面7：切换账号
	TextView id_loginselect_page7_tv_changeaccount_text;
	private LinearLayout id_loginselect_page7_ll_changeaccount;
	private ImageView id_loginselect_page7_iv_changeaccount_indicator;
	private Button id_loginselect_page7_btn_login;
	private LinearLayout id_loginselect_page7_ll_toselectlogin;
	private ListView id_loginselect_page7_lv_changeaccount_hisusernameshow;

	/**
	 * The seven page containers sit in one layout, and navigation works only by flipping their
	 * visibility, never by starting new activities. Page 7 is the change-account page that
	 * onResume brings up when history exists and no token is stored.
	 */
	LinearLayout id_loginselect_login_page_1;// 界面1：快速登录界面
	private LinearLayout id_loginselect_login_page_2;// 界面2：账号密码登录界面
	private LinearLayout id_loginselect_login_page_3;// 界面3：账号密码输入界面
	LinearLayout id_loginselect_login_page_4;// 界面4：手机号填写页
	LinearLayout id_loginselect_login_page_5;// 界面5：密码设置界面
	LinearLayout id_loginselect_login_page_6;// 界面6：登录界面
	LinearLayout id_loginselect_login_page_7;// 界面7：其它界面之上（用户切换账号按钮）

	/**
	 * Static, so it outlives any one instance. showChangeAccountPopWhenManualLogin casts it to
	 * Activity, so callers must pass an Activity through setCurrentLoginContext before that method
	 * runs.
	 */
	private static Context currentLoginContext;
	int currentLoginType;

	private boolean isFistJump;
	/**
	 * Read by onStop to decide what to write through setHomeFinish. Paths that leave on purpose,
	 * such as back press and the WeChat button, set it to false first; onStop then writes 0 and
	 * resets it to true for the next stop.
	 */
	boolean isHomeFinish = true;
	/**
	 * Created once in onCreate; every request method shows it only when it is not already showing,
	 * so repeated clicks do not stack dialogs.
	 */
	ProgressDialog waitDialog;
	PopupWindow hisUsernamePop;
	Dialog hisUsernameDialog;

	boolean isShowTouristAlert = true;
	/**
	 * These type codes are plain instance ints and are not read by the methods shown here. The
	 * history entries use a different scheme: the suffix after the last "&" is 0 for phone, 1 for
	 * tourist, 2 for WeChat and 3 for account logins.
	 */
	int LOGINTYPE_INPUTACCOUNT = 1;// 快速登录：账号输入
	int LOGINTYPE_TOURIST_SHOWALTER = 2;// 快速登录：游客登录（显示弹窗）
	int LOGINTYPE_TOURIST_NOTSHOWALTER = 3;// 快速登录：游客登录（不显示弹窗）
	int LOGINTYPE_PHONELOGINBYPSWORCODE = 4;// 手机号登录
	int LOGINTYPE_REGISTERANDLOGIN = 5;// 注册并登录
	private int LOGINTYPE_CHANGEACCOUNTLOGIN_TOURIST = 6;// 切换登录：游客登录
	private int LOGINTYPE_CHANGEACCOUNTLOGIN_PHONE = 7;// 切换登录：手机号
	int LOGINTYPE_CHANGEACCOUNTLOGIN_ACCOUNT = 8;// 切换登录：用户名登录
	int LOGINTYPE_CHANGEACCOUNTLOGIN_WX = 9;// 切换登录：微信登录
	private int LOGINTYPE_WX = 10;

	/**
	 * Each countdown is created and started only the first time its "reacquire" text is clicked. A
	 * later click finds it non-null and does not restart it, and onDestroy cancels whichever ones
	 * exist.
	 */
	PhoneRegisterCountDownTimer phoneRegisterTimeCount;// 注册页面验证码倒计时：60秒
	PhoneLoginCountDownTimer phoneLoginTimeCount;// 登陆页面验证码倒计时：60秒

	/**
	 * Set from the page 4 input when its login button is pressed, and reused afterwards by the
	 * register request and by both reacquire-code clicks. Those later steps therefore depend on
	 * page 4 having been submitted first.
	 */
	String phoneNum;// 手机号登录
	/**
	 * Recent accounts in most-recent-first order, each in the form "name&type", for example
	 * "alice&0" for a phone login. Index 0 drives the page 7 default and the page 3 prefill, and
	 * the list is trimmed to ten entries when it is saved.
	 */
	List<String> hisUsernameLists;// 历史账号

	private View historicalUsernameView;
	private ListView historicalUsernames;
	/**
	 * The persisted form of the history: each element is "index#name&type", for example
	 * "0#alice&0". A set has no order, so the index prefix is the only thing that restores the
	 * list order in initData.
	 */
	private Set<String> hisUsernames;// 历史账号
	HistoricalUsernameListAdapter historicalUsernameListAdapter;// 历史账号适配器

	/**
	 * Public static flag with no reader in this class; other classes can consult or change it.
	 */
	public static boolean isDoNotShowChangeAccountPopWhenManualLogin = false;// 是否在手动登录的时候不弹出切换账号弹窗

	public int LOGINTYPE_OTHERLOGINSDK_WX = 10;// 其它登录SDK：微信

	/**
	 * Stores the context that later becomes the anchor for the change-account popup. It must be an
	 * Activity, because showChangeAccountPopWhenManualLogin casts it without checking.
	 */
	public static void setCurrentLoginContext(Context context) {
		currentLoginContext = context;
	}

	/**
	 * Must be called before the user can submit anything. Most validation failures and the back
	 * press call the callback directly without a null check; only the WeChat branch tests it for
	 * null.
	 */
	public static void setSdkResultCallBack(SdkResultCallBack callBack) {
		sdkResultCallBack = callBack;
	}

	/**
	 * Receives failure messages such as empty-field errors and the "退出登录" notice sent on back
	 * press.
	 */
	static SdkResultCallBack sdkResultCallBack;

	/**
	 * Builds a borderless, non-dismissable window, sizes it for the configured orientation, then
	 * creates the wait dialog and calls initView. The order matters: setContentView must come
	 * before initView looks up views, and the window attributes are applied after the layout is
	 * set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.print(TAG, "onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
		setFinishOnTouchOutside(false);
		// The layout is found by name in the host package, not through a compiled R constant, so a
		// missing resource name surfaces only at runtime.
		setContentView(SdkPrefsUtils.getResourceId("hand_activity_login_select",
				"layout", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// A portrait flag of 1 locks the window to portrait and takes both dimensions from
		// ScreenSizeHelper's dialog size list, read as width at index 0 and height at index 1. Any
		// other value falls through to sensor landscape and the tiered sizing below.
		if (SdkPrefsUtils.getDoPortrait(LoginSelectActivity.this) == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			List<Integer> dialogSize = ScreenSizeHelper.getInstance().getDialogSize(this,
					true);
			params.width = dialogSize.get(0);
			params.height = dialogSize.get(1);
		} else {
			// In landscape the size comes from the current display metrics. The checks run from
			// the largest screens down, and the first tier whose height and width minimums are
			// both met sets the fractions.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;// 屏幕宽度像素

			int screenHeight = dm.heightPixels;// 屏幕高度像素
			DebugLog.print("屏幕尺寸", "onCreate: " + screenHeight + "--"
					+ screenWidth);
			// Worked case: a 2340x1080 landscape screen fails this tier because its height is
			// under 1440. It matches the next one (1080 and 1920), giving height 1080*0.6 = 648
			// and width 2340*0.55 = 1287, with the casts truncating any fraction.
			if (screenHeight >= 1440 && screenWidth >= 2400) {
				DebugLog.print(TAG, "onCreate: " + screenHeight + "--"
						+ screenWidth);
				params.height = (int) (screenHeight * 0.55);
				params.width = (int) (screenWidth * 0.55);
			} else if (screenHeight >= 1080 && screenWidth >= 1920) {
				DebugLog.print(TAG, "onCreate: " + screenHeight + "--"
						+ screenWidth);
				params.height = (int) (screenHeight * 0.6);
				params.width = (int) (screenWidth * 0.55);
			} else if (screenHeight >= 1080 && screenWidth >= 1770) {
				params.height = (int) (screenHeight * 0.62);
				params.width = (int) (screenWidth * 0.55);
			} else if (screenHeight >= 1080 && screenWidth >= 1670) {
				DebugLog.print(TAG, "onCreate: ================");
				params.height = (int) (screenHeight * 0.6);
				params.width = (int) (screenWidth * 0.55);
			} else if (screenHeight >= 1080 && screenWidth >= 1600) {
				params.height = (int) (screenHeight * 0.6);
				params.width = (int) (screenWidth * 0.55);
			} else if (screenHeight >= 720 && screenWidth >= 1200) {
				DebugLog.print(TAG, "onCreate: " + screenHeight + "--"
						+ screenWidth);
				params.height = (int) (screenHeight * 0.62);
				params.width = (int) (screenWidth * 0.6);
			} else if (screenHeight >= 720 && screenWidth >= 1100) {
				params.height = (int) (screenHeight * 0.5);
				params.width = (int) (screenWidth * 0.6);
			} else if (screenHeight >= 720 && screenWidth >= 1000) {
				params.height = (int) (screenHeight * 0.54);
				params.width = (int) (screenWidth * 0.6);
			} else if (screenHeight >= 700 && screenWidth >= 900) {
				DebugLog.print(TAG, "onCreate: " + screenHeight + "--"
						+ screenWidth);
				params.height = (int) (screenHeight * 0.58);
				params.width = (int) (screenWidth * 0.6);
			} else if (screenHeight >= 500 && screenWidth >= 900) {
				params.height = (int) (screenHeight * 0.55);
				params.width = (int) (screenWidth * 0.5);
			} else if (screenHeight >= 470 && screenWidth >= 790) {
				params.height = (int) (screenHeight * 0.7);
				params.width = (int) (screenWidth * 0.6);
			} else if (screenHeight >= 160 && screenWidth >= 140) {
				DebugLog.print(TAG, "onCreate: " + screenHeight + "--"
						+ screenWidth);
				params.height = (int) (screenHeight * 0.7);
				params.width = (int) (screenWidth * 0.7);
			} else {
				DebugLog.print(TAG, "onCreate: " + screenHeight + "--"
						+ screenWidth);
				params.height = (int) (screenHeight * 0.62);
				params.width = (int) (screenWidth * 0.6);
			}
		}
		// Alpha 1 keeps the window fully opaque, and dimAmount 0 stops the area behind it from
		// being dimmed.
		params.alpha = 1;
		params.dimAmount = 0;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER);
		// The progress dialog is bound to this activity. It is shown by every request method and
		// is never dismissed in this class, so whatever later dismisses it must do so.
		waitDialog = new ProgressDialog(this, 0, false, 0);// 加载中动画提醒框
		// Arms a one-shot flag that onResume consumes. When a token is empty and history exists,
		// the first resume jumps to page 7 and then clears the flag.
		SdkPrefsUtils.setDoChangeAccount(SdkInit.getSdkInitActivtiy(), true);// 设置能够切换界面
		initView();
	}

	/**
	 * Looks up every view for all seven pages, sets the starting visibility, applies the
	 * login-option configuration to page 1 and inflates the history list view, then wires the
	 * click listeners. All lookups go by resource name, so a renamed layout id gives a null view
	 * and fails later when its listener is set.
	 */
	public void initView() {
		id_loginselect_login_page_1 = (LinearLayout) findViewById(SdkPrefsUtils.getResourceId(
				"id_loginselect_login_page_1", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		id_loginselect_login_page_2 = (LinearLayout) findViewById(SdkPrefsUtils.getResourceId(
				"id_loginselect_login_page_2", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		id_loginselect_login_page_3 = (LinearLayout) findViewById(SdkPrefsUtils.getResourceId(
				"id_loginselect_login_page_3", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		id_loginselect_login_page_4 = (LinearLayout) findViewById(SdkPrefsUtils.getResourceId(
				"id_loginselect_login_page_4", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		id_loginselect_login_page_5 = (LinearLayout) findViewById(SdkPrefsUtils.getResourceId(
				"id_loginselect_login_page_5", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		id_loginselect_login_page_6 = (LinearLayout) findViewById(SdkPrefsUtils.getResourceId(
				"id_loginselect_login_page_6", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		id_loginselect_login_page_7 = (LinearLayout) findViewById(SdkPrefsUtils.getResourceId(
				"id_loginselect_login_page_7", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));

		// Page 1 is the entry page; the others start invisible rather than gone, so they keep
		// their layout space in the shared parent.
		id_loginselect_login_page_1.setVisibility(View.VISIBLE);
		id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
		id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
		id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
		id_loginselect_login_page_5.setVisibility(View.INVISIBLE);
		id_loginselect_login_page_6.setVisibility(View.INVISIBLE);
		id_loginselect_login_page_7.setVisibility(View.INVISIBLE);

		// 界面1：快速登录界面
		id_loginselect_page1_iv_back = (ImageView) findViewById(SdkPrefsUtils.getResourceId(
				"id_loginselect_page1_iv_back", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		// Page 1's back arrow leads to page 7. It stays hidden until the user reaches page 1 from
		// page 7's "other login" entry, which makes it visible.
		id_loginselect_page1_iv_back.setVisibility(View.INVISIBLE);
		id_loginSelect_page1_quick = (LinearLayout) findViewById(SdkPrefsUtils
				.getResourceId("id_loginSelect_page1_quick_ll", "id",
						SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginSelect_page1_phone = (LinearLayout) findViewById(SdkPrefsUtils
				.getResourceId("id_loginSelect_page1_phone_ll", "id",
						SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginSelect_page1_wx = (LinearLayout) findViewById(SdkPrefsUtils
				.getResourceId("id_loginSelect_page1_wx_ll", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginSelect_page1_more = (LinearLayout) findViewById(SdkPrefsUtils
				.getResourceId("id_loginSelect_page1_more_ll", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));

		id_loginSelect_page1_quick_iv = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginSelect_page1_quick_iv", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginSelect_page1_phone_iv = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginSelect_page1_phone_iv", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginSelect_page1_wx_iv = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginSelect_page1_wx_iv", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginSelect_page1_more_iv = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginSelect_page1_more_iv", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));

		id_loginSelect_page1_quick_tv = (TextView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginSelect_page1_quick_tv", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginSelect_page1_phone_tv = (TextView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginSelect_page1_phone_tv", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginSelect_page1_wx_tv = (TextView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginSelect_page1_wx_tv", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginSelect_page1_more_tv = (TextView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginSelect_page1_more_tv", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));

		// 界面2：账号密码登录界面
		id_loginselect_page2_ll_loginbyaccount = (LinearLayout) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page2_ll_loginbyaccount", "id",
						SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginselect_page2_iv_back = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page2_iv_back", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));

		// 界面3：账号密码输入界面
		id_loginselect_page3_iv_back = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page3_iv_back", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page3_et_username = (EditText) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page3_et_username", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page3_et_psw = (EditText) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page3_et_psw", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page3_tv_findpsw = (TextView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page3_tv_findpsw", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		// OR-ing in UNDERLINE_TEXT_FLAG keeps the existing paint flags and adds an underline, so
		// the text reads as a link.
		id_loginselect_page3_tv_findpsw.setPaintFlags(id_loginselect_page3_tv_findpsw
				.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		id_loginselect_page3_btn_login = (Button) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page3_btn_login", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page3_iv_eye_close = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page3_iv_eye_close", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page3_iv_eye_open = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page3_iv_eye_open", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));

		// 界面4：手机号填写页
		id_loginselect_page4_iv_back = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page4_iv_back", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page4_et_phonenum = (EditText) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page4_et_phonenum", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page4_iv_reset = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page4_iv_reset", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		// The clear button starts hidden. PhoneNumberTextWatcher receives this activity and the
		// edit text, so it can reach the button field, which is package-visible.
		id_loginselect_page4_iv_reset.setVisibility(View.INVISIBLE);
		id_loginselect_page4_btn_login = (Button) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page4_btn_login", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page4_ll_toselectlogin = (LinearLayout) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page4_ll_toselectlogin", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));

		// 界面5：密码设置界面
		id_loginselect_page5_iv_back = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page5_iv_back", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page5_tv_phonenum = (TextView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page5_tv_phonenum", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page5_et_phonemsg = (EditText) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page5_et_phonemsg", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page5_tv_reacquire = (TextView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page5_tv_reacquire", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page5_et_setpsw = (EditText) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page5_et_setpsw", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page5_btn_registerandlogin = (Button) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page5_btn_registerandlogin", "id",
						SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit
								.getSdkInitActivtiy()));
		id_loginselect_page5_tv_agree = (TextView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page5_tv_agree", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page5_iv_reset = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page5_iv_reset", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page5_iv_reset.setVisibility(View.INVISIBLE);

		// 界面6：登录界面
		id_loginselect_page6_iv_back = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page6_iv_back", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page6_ll_phonecodelogin_part = (LinearLayout) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page6_ll_phonecodelogin_part",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginselect_page6_ll_phonecodelogin_part_change = (LinearLayout) findViewById(SdkPrefsUtils
				.getResourceId(
						"id_loginselect_page6_ll_phonecodelogin_part_change",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginselect_page6_ll_phonecodelogin_part_phonenumshow = (TextView) findViewById(SdkPrefsUtils
				.getResourceId(
						"id_loginselect_page6_ll_phonecodelogin_part_phonenumshow",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginselect_page6_ll_phonecodelogin_part_input = (EditText) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_input",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginselect_page6_ll_phonecodelogin_part_reacquire = (TextView) findViewById(SdkPrefsUtils
				.getResourceId(
						"id_loginselect_page6_ll_phonecodelogin_part_reacquire",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginselect_page6_ll_pswlogin_part = (LinearLayout) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page6_ll_pswlogin_part", "id",
						SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit
								.getSdkInitActivtiy()));
		id_loginselect_page6_ll_pswlogin_part_change = (LinearLayout) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page6_ll_pswlogin_part_change",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginselect_page6_ll_pswlogin_part_phonenumshow = (TextView) findViewById(SdkPrefsUtils
				.getResourceId(
						"id_loginselect_page6_ll_pswlogin_part_phonenumshow",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginselect_page6_ll_pswlogin_part_input = (EditText) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page6_ll_pswlogin_part_input",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginselect_page6_ll_pswlogin_part_findpsw = (TextView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page6_ll_pswlogin_part_findpsw",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginselect_page6_ll_pswlogin_part_findpsw
				.setPaintFlags(id_loginselect_page6_ll_pswlogin_part_findpsw
						.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		id_loginselect_page6_ll_pswlogin_part_login = (Button) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page6_ll_pswlogin_part_login", "id",
						SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit
								.getSdkInitActivtiy()));

		// 界面7：切换账号界面
		id_loginselect_page7_iv_changeaccount_icon = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page7_iv_changeaccount_icon",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginselect_page7_tv_changeaccount_text = (TextView) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page7_tv_changeaccount_text",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginselect_page7_ll_changeaccount = (LinearLayout) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page7_ll_changeaccount", "id",
						SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit
								.getSdkInitActivtiy()));
		id_loginselect_page7_iv_changeaccount_indicator = (ImageView) findViewById(SdkPrefsUtils
				.getResourceId(
						"id_loginselect_page7_iv_changeaccount_indicator", "id",
						SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));
		id_loginselect_page7_btn_login = (Button) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page7_btn_login", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_loginselect_page7_ll_toselectlogin = (LinearLayout) findViewById(SdkPrefsUtils
				.getResourceId("id_loginselect_page7_ll_toselectlogin", "id",
						SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit
								.getSdkInitActivtiy()));
		id_loginselect_page7_lv_changeaccount_hisusernameshow = (ListView) findViewById(SdkPrefsUtils
				.getResourceId(
						"id_loginselect_page7_lv_changeaccount_hisusernameshow",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));

		// Two comma-separated option strings from preferences decide which entry rows page 1
		// shows. In the first string, "1" is quick login, "2" is phone and "3" is WeChat, and the
		// second string only decides whether "more" is shown.
		String oneKind = SdkPrefsUtils.getSelectLoginFirstKind(LoginSelectActivity.this);
		String twoKind = SdkPrefsUtils.getSelectLoginSecondKind(LoginSelectActivity.this);
		// With neither string set, every row is shown. If only the second string is set, none of
		// the three branches match, and the rows keep the visibility they have in the layout.
		if (TextUtils.isEmpty(oneKind) && TextUtils.isEmpty(twoKind)) {
			// 未配置登录选项时，全部显示
			id_loginSelect_page1_more.setVisibility(View.VISIBLE);
			id_loginSelect_page1_quick.setVisibility(View.VISIBLE);
			id_loginSelect_page1_phone.setVisibility(View.VISIBLE);
			id_loginSelect_page1_wx.setVisibility(View.VISIBLE);
		} else if (TextUtils.isEmpty(twoKind) && !TextUtils.isEmpty(oneKind)) {
			//只有oneLevelKinds的时候
			id_loginSelect_page1_more.setVisibility(View.GONE);
			// Every row is hidden first, so only the codes actually listed become visible.
			// Duplicates and unknown codes are harmless.
			String[] split = oneKind.split(",");
			id_loginSelect_page1_quick.setVisibility(View.GONE);
			id_loginSelect_page1_phone.setVisibility(View.GONE);
			id_loginSelect_page1_wx.setVisibility(View.GONE);
			if (split.length > 0) {
				// Example: oneKind "1,3" splits into ["1","3"], which shows quick and WeChat and
				// leaves phone gone. An exact-match test means " 3" with a space would not match.
				for (int i = 0; i < split.length; i++) {
					if (split[i].equals("1")) {
						id_loginSelect_page1_quick.setVisibility(View.VISIBLE);
					} else if (split[i].equals("2")) {
						id_loginSelect_page1_phone.setVisibility(View.VISIBLE);
					} else if (split[i].equals("3")) {
						id_loginSelect_page1_wx.setVisibility(View.VISIBLE);
					}
				}
			}
		} else if (!TextUtils.isEmpty(twoKind) && !TextUtils.isEmpty(oneKind)) {
			// Same code handling as the branch above; the only difference is that the "more" row
			// stays visible because second-level options exist.
			id_loginSelect_page1_more.setVisibility(View.VISIBLE);
			String[] split = oneKind.split(",");
			id_loginSelect_page1_quick.setVisibility(View.GONE);
			id_loginSelect_page1_phone.setVisibility(View.GONE);
			id_loginSelect_page1_wx.setVisibility(View.GONE);
			if (split.length > 0) {
				for (int i = 0; i < split.length; i++) {
					if (split[i].equals("1")) {
						id_loginSelect_page1_quick.setVisibility(View.VISIBLE);
					} else if (split[i].equals("2")) {
						id_loginSelect_page1_phone.setVisibility(View.VISIBLE);
					} else if (split[i].equals("3")) {
						id_loginSelect_page1_wx.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		DebugLog.print(TAG, oneKind + "=========" + twoKind);
		// 历史登录账号列表
		historicalUsernameView = LayoutInflater.from(SdkInit.getSdkInitActivtiy())
				.inflate(SdkPrefsUtils.getResourceId("hand_layout_listview_pop",
						"layout", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()), null);
		// This list lives in a separately inflated view that is not attached here. initPopupWindow
		// later wraps that view in a PopupWindow when the history selector is clicked.
		historicalUsernames = (ListView) historicalUsernameView
				.findViewById(SdkPrefsUtils.getResourceId("id_layoutlistviewpop_lv",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy()));

		// Runs last so that every view it attaches a listener to has already been found.
		initEvent();
	}

	/**
	 * initData runs on every start, so the history list is rebuilt from preferences each time the
	 * activity returns to the foreground, and it is ready before onResume reads it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		DebugLog.print(TAG, "onStart");
		initData();
		// When the from-init flag is false, BlankActivity is launched on top. onStop clears that
		// flag whenever isHomeFinish is still true, so a return from home or the background
		// triggers this launch.
		if (!SdkPrefsUtils.isFromSdkInit(LoginSelectActivity.this)) {
			startActivity(new Intent(LoginSelectActivity.this, BlankActivity.class));
		}
	}

	/**
	 * Rebuilds hisUsernameLists from preferences. On the first launch of a new version it first
	 * migrates older account storage into "&3" entries, then appends the indexed history set in
	 * order.
	 */
	public void initData() {
		// A new list each time, so nothing from a previous start lingers in memory. The saved set
		// and the migrated entries are the only sources.
		hisUsernameLists = new ArrayList<String>();// 历史账号
		hisUsernames = SdkPrefsUtils.getHisUserNameSet(LoginSelectActivity.this);// 历史账号
		// The migration runs once and is guarded by the first-launch flag, which it clears at the
		// end. Old entries are all tagged "&3", the account-login type.
		if (SdkPrefsUtils.isFirstLaunchNewVer(LoginSelectActivity.this)) {
			// 从旧版本升级时把原先独占式存储的登录账号进行兼容(方式是：改为非独占式存储)
			// 先把原先的账号存起来
			Set<String> oldHistoricalUsernames = SdkPrefsUtils
					.getHistoryUserNames(LoginSelectActivity.this);
			if (oldHistoricalUsernames != null
					&& !oldHistoricalUsernames.isEmpty()) {
				for (String string : oldHistoricalUsernames) {
					// Example: an old stored name "bob" becomes "bob&3", the same key format used
					// to look up its password later through getDecodedValue.
					hisUsernameLists.add(string + "&3");
				}
			}
			// 接着把独占式存储的登录账号也存起来
			String savedUserName = SdkPrefsUtils.getUsername(LoginSelectActivity.this);
			String savedPsw = SdkPrefsUtils
					.getStoredSecretDouble(LoginSelectActivity.this);
			if (!TextUtils.isEmpty(savedUserName)
					&& !TextUtils.isEmpty(savedPsw)) {
				// The single-slot password is copied under the key "name&3", so the account can be
				// found the same way as any other "&3" history entry.
				SdkPrefsUtils.putSecureString(LoginSelectActivity.this, savedUserName + "&3",
						savedPsw);
				// The single-slot account always ends up at index 0: it is added if the list is
				// empty, moved to the front if already present, and inserted at the front
				// otherwise, so the list never holds it twice.
				if (hisUsernameLists.isEmpty()) {
					hisUsernameLists.add(savedUserName + "&3");
				} else if (hisUsernameLists.contains(savedUserName + "&3")) {
					hisUsernameLists.remove(savedUserName + "&3");
					hisUsernameLists.add(0, savedUserName + "&3");
				} else {
					hisUsernameLists.add(0, savedUserName + "&3");
				}
			}

			// 旧版本需要兼容的登录信息兼容结束
			SdkPrefsUtils.setFirstLaunchNewVer(LoginSelectActivity.this,
					false);// 设置非第一次启动新版本
			// Blanking the single-slot username and password after copying means page 3's prefill
			// falls back to the first history entry from then on.
			SdkPrefsUtils.setUsername(LoginSelectActivity.this, "");
			SdkPrefsUtils.setStoredSecretDouble(LoginSelectActivity.this, "");
		}
		// 按"序号#账号"的格式还原历史账号顺序
		if (hisUsernames != null && !hisUsernames.isEmpty()) {
			// Ten slots match the ten-entry cap enforced in onStop, so stored indexes run from 0
			// to 9.
			String index_hisusername[] = new String[10];
			for (String hisUsernameStr : hisUsernames) {
				String value[] = hisUsernameStr.split("#");
				// The index is a single digit, so dropping the first two characters removes "n#".
				// For example, "3#alice&0" gives value[0] = "3" and username "alice&0", which is
				// placed in slot 3.
				String username = hisUsernameStr.substring(2,
						hisUsernameStr.length());
				index_hisusername[Integer.parseInt(value[0])] = username;
				DebugLog.print(TAG, "initdata:遍历取到的用户名：" + hisUsernameStr);
			}
			// Slots are read in order until the first empty one. For example, with entries at 0
			// and 1 only, the list gains slot 0 and then slot 1, and the loop stops at 2.
			for (int i = 0; i < index_hisusername.length; i++) {
				if (TextUtils.isEmpty(index_hisusername[i])) {
					break;
				} else {
					hisUsernameLists.add(index_hisusername[i]);
				}
			}
		}
	}

	/**
	 * Attaches this activity as the click listener for every interactive view. onClick tells them
	 * apart by comparing the view id against ids looked up by name, so a view missing here never
	 * reaches onClick.
	 */
	public void initEvent() {
		/**
		 * 界面1：快速登录界面
		 */
		id_loginselect_page1_iv_back.setOnClickListener(this);
		id_loginSelect_page1_quick.setOnClickListener(this);
		id_loginSelect_page1_phone.setOnClickListener(this);
		id_loginSelect_page1_wx.setOnClickListener(this);
		id_loginSelect_page1_more.setOnClickListener(this);
		/**
		 * 界面2：账号密码登录界面
		 */
		id_loginselect_page2_iv_back.setOnClickListener(this);
		id_loginselect_page2_ll_loginbyaccount.setOnClickListener(this);

		/**
		 * 界面3：账号密码输入界面
		 */
		id_loginselect_page3_iv_back.setOnClickListener(this);
		id_loginselect_page3_et_username.setOnClickListener(this);
		id_loginselect_page3_et_psw.setOnClickListener(this);
		id_loginselect_page3_tv_findpsw.setOnClickListener(this);
		id_loginselect_page3_btn_login.setOnClickListener(this);
		id_loginselect_page3_iv_eye_close.setOnClickListener(this);
		id_loginselect_page3_iv_eye_open.setOnClickListener(this);
		/**
		 * 界面4：手机号填写界面
		 */
		id_loginselect_page4_iv_back.setOnClickListener(this);
		// Both text watchers get this activity and the edit text they watch, so they can toggle
		// the matching reset icon that initView starts as invisible.
		id_loginselect_page4_et_phonenum
				.addTextChangedListener(new PhoneNumberTextWatcher(
						LoginSelectActivity.this, id_loginselect_page4_et_phonenum));
		id_loginselect_page4_iv_reset.setOnClickListener(this);
		id_loginselect_page4_btn_login.setOnClickListener(this);
		id_loginselect_page4_ll_toselectlogin.setOnClickListener(this);

		/**
		 * 界面5：密码设置界面
		 */
		id_loginselect_page5_iv_back.setOnClickListener(this);
		id_loginselect_page5_et_phonemsg.setOnClickListener(this);
		id_loginselect_page5_tv_reacquire.setOnClickListener(this);
		id_loginselect_page5_et_setpsw
				.addTextChangedListener(new PasswordInputWatcher(
						LoginSelectActivity.this, id_loginselect_page5_et_setpsw));
		id_loginselect_page5_btn_registerandlogin.setOnClickListener(this);
		id_loginselect_page5_tv_agree.setOnClickListener(this);
		id_loginselect_page5_iv_reset.setOnClickListener(this);

		/**
		 * 界面6：登录界面
		 */
		id_loginselect_page6_iv_back.setOnClickListener(this);
		id_loginselect_page6_ll_phonecodelogin_part_change
				.setOnClickListener(this);
		id_loginselect_page6_ll_phonecodelogin_part_input
				.setOnClickListener(this);
		id_loginselect_page6_ll_phonecodelogin_part_reacquire
				.setOnClickListener(this);
		id_loginselect_page6_ll_pswlogin_part_change.setOnClickListener(this);
		id_loginselect_page6_ll_pswlogin_part_input.setOnClickListener(this);
		id_loginselect_page6_ll_pswlogin_part_findpsw.setOnClickListener(this);
		id_loginselect_page6_ll_pswlogin_part_login.setOnClickListener(this);
		// Page 6 opens in verification-code mode. Its login button later checks which part isShown
		// to choose between password and code login.
		id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.VISIBLE);
		id_loginselect_page6_ll_pswlogin_part.setVisibility(View.INVISIBLE);

		/**
		 * 界面7：切换账号界面
		 */
		id_loginselect_page7_ll_changeaccount.setOnClickListener(this);
		id_loginselect_page7_btn_login.setOnClickListener(this);
		id_loginselect_page7_ll_toselectlogin.setOnClickListener(this);
	}

	/**
	 * Sends a phone login request to the mobileLogin endpoint. loginType "0" means the key is an
	 * SMS code and "1" means a password; both go in the "code" field, and any other value sends
	 * neither "code" nor "loginType". PhoneLoginHandler receives the type, number and key for
	 * handling the response.
	 */
	public void doPhoneLoginByPsw(String phoneNumberStr, String inputKey,
			String loginType) {
		if (waitDialog != null && !waitDialog.isShowing()) {
			waitDialog.show();
		}
		RequestData requestData = new RequestData();
		requestData.put("appId", SdkPrefsUtils.getAppId(LoginSelectActivity.this) + "");
		requestData.put("channelId", SdkPrefsUtils.getAdKey(LoginSelectActivity.this));
		requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(LoginSelectActivity.this));
		requestData.put("sversion", DeviceInfo.getSdkVersion() + "");
		requestData.put("integrateWx",
				SdkPrefsUtils.getStoredValueOrOne(LoginSelectActivity.this));
		requestData.put("mobile", phoneNumberStr);
		if (loginType.equals("0")) {
			requestData.put("code", inputKey);
			requestData.put("loginType", loginType);
		} else if (loginType.equals("1")) {
			requestData.put("code", inputKey);
			requestData.put("loginType", loginType);
		}
		// The tracking payload is attached only when the data-record setting equals 1. The same
		// rule is repeated in each login request below.
		if (SdkPrefsUtils.getDoOpenDataRecord(LoginSelectActivity.this) == 1) {
			requestData.put("track_data", TrackParams.getInstance().getBaseParams(
					LoginSelectActivity.this));
		}
		// The helper thread is started before the request is queued; both are given this activity.
		new PhoneLoginThread(LoginSelectActivity.this).start();
		AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/v1/mobileLogin/login",
				requestData, new PhoneLoginHandler(LoginSelectActivity.this,
						loginType, phoneNumberStr, inputKey));
	}

	/**
	 * Asks the server whether the number is registered. PhoneExistsHandler, which receives the
	 * number, handles the reply, so what page is shown next depends on that handler.
	 */
	public void doPhoneIsExists(String phoneNumberStr) {
		if (waitDialog != null && !waitDialog.isShowing()) {
			waitDialog.show();
		}
		RequestData requestData = new RequestData();
		requestData.put("appId", SdkPrefsUtils.getAppId(LoginSelectActivity.this) + "");
		requestData.put("channelId", SdkPrefsUtils.getAdKey(LoginSelectActivity.this));
		requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(LoginSelectActivity.this));
		requestData.put("mobile", phoneNumberStr);
		new PhoneExistsThread(LoginSelectActivity.this).start();
		AppDataLoader.loadAppData(
				ApiUrls.baseUrl + "/api/v1/mobileLogin/isExists", requestData,
				new PhoneExistsHandler(LoginSelectActivity.this,
						phoneNumberStr));
	}

	/**
	 * Validates page 5 input, then sends the registration request. Checks run in order — empty
	 * code, empty password, password shorter than 6 — and the first failure reports through the
	 * callback and returns without a network call or the wait dialog.
	 */
	public void doPhoneRegisterAndLogin() {
		String phoneMsg = id_loginselect_page5_et_phonemsg.getText().toString();
		String passWord = id_loginselect_page5_et_setpsw.getText().toString();
		if (TextUtils.isEmpty(phoneMsg)) {
			sdkResultCallBack.onFailture(0, "验证码不能为空");
			return;
		}
		if (TextUtils.isEmpty(passWord)) {
			sdkResultCallBack.onFailture(0, "密码不能为空");
			return;
		}
		// Example: "abc12" has length 5 and is rejected, while "abc123" passes. Only the length is
		// checked, not the character types.
		if (passWord.length() < 6) {
			sdkResultCallBack.onFailture(0, "密码不能少于6位");
			return;
		}
		if (waitDialog != null && !waitDialog.isShowing()) {
			waitDialog.show();
		}
		RequestData requestData = new RequestData();
		requestData.put("appId", SdkPrefsUtils.getAppId(LoginSelectActivity.this) + "");
		requestData.put("channelId", SdkPrefsUtils.getAdKey(LoginSelectActivity.this));
		requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(LoginSelectActivity.this));
		requestData.put("sversion", DeviceInfo.getSdkVersion() + "");
		// The mobile number comes from phoneNum, which was captured on page 4, not from page 5's
		// display text.
		requestData.put("mobile", phoneNum);
		requestData.put("code", phoneMsg);
		requestData.put("passWord", passWord);
		requestData.put("integrateWx",
				SdkPrefsUtils.getStoredValueOrOne(LoginSelectActivity.this));
		if (SdkPrefsUtils.getDoOpenDataRecord(LoginSelectActivity.this) == 1) {
			requestData.put("track_data", TrackParams.getInstance().getBaseParams(
					LoginSelectActivity.this));
		}
		new PhoneRegisterThread(LoginSelectActivity.this).start();
		AppDataLoader.loadAppData(
				ApiUrls.baseUrl + "/api/v1/mobileLogin/mobileReg", requestData,
				new RegisterLoginHandler(LoginSelectActivity.this, passWord));
	}

	/**
	 * Opens HelpActivity with the "serviceItem" extra; the forgot-password links use the same
	 * activity with "forgetpassword".
	 */
	public void doAgreeServiceItem() {
		Intent intent = new Intent(LoginSelectActivity.this, HelpActivity.class);
		intent.putExtra("intent", "serviceItem");
		startActivity(intent);
	}

	/**
	 * Requests an SMS code for the given number. The type travels in the "code" field: onClick
	 * passes "0" from the register page and "1" from the login page.
	 */
	public void doAcquirePhoneCode(String phonenumber, String type) {
		if (waitDialog != null && !waitDialog.isShowing()) {
			waitDialog.show();
		}
		RequestData requestData = new RequestData();
		requestData.put("appId", SdkPrefsUtils.getAppId(LoginSelectActivity.this) + "");
		requestData.put("channelId", SdkPrefsUtils.getAdKey(LoginSelectActivity.this));
		requestData.put("mobile", phonenumber);
		requestData.put("code", type);
		new AcquirePhoneCodeThread(LoginSelectActivity.this).start();
		AppDataLoader.loadAppData(
				ApiUrls.baseUrl + "/api/v1/mobileLogin/getCode", requestData,
				new AcquirePhoneCodeHandler(LoginSelectActivity.this));
	}

	/**
	 * Replays a saved account login with credentials taken from storage. The app id key here is
	 * lowercase "appid", as in doLoginByInputAccount, while the phone and tourist requests use
	 * "appId".
	 */
	private void doAccountLogin(String username, String password) {
		if (waitDialog != null && !waitDialog.isShowing()) {
			waitDialog.show();
		}
		RequestData requestData = new RequestData();
		requestData.put("appid", SdkPrefsUtils.getAppId(LoginSelectActivity.this) + "");
		requestData.put("username", username);
		requestData.put("password", password);
		requestData.put("channelId", SdkPrefsUtils.getAdKey(LoginSelectActivity.this));
		requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(LoginSelectActivity.this));
		requestData.put("sversion", DeviceInfo.getSdkVersion() + "");
		requestData.put("integrateWx",
				SdkPrefsUtils.getStoredValueOrOne(LoginSelectActivity.this));
		if (SdkPrefsUtils.getDoOpenDataRecord(LoginSelectActivity.this) == 1) {
			requestData.put("track_data", TrackParams.getInstance().getBaseParams(
					LoginSelectActivity.this));
		}
		new AccountLoginThread(LoginSelectActivity.this).start();
		AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/login", requestData,
				new AccountLoginHandler(LoginSelectActivity.this, username,
						password));
	}

	/**
	 * Sends the same tourist-login request as doTouristLogin, but passes the response to
	 * TouristLoginAlertHandler instead of TouristLoginHandler.
	 */
	@SuppressLint("HandlerLeak")
	final void doTouristLoginIsShowAlert() {
		if (waitDialog != null && !waitDialog.isShowing()) {
			waitDialog.show();
		}
		RequestData requestData = new RequestData();
		requestData.put("appId", SdkPrefsUtils.getAppId(LoginSelectActivity.this) + "");
		requestData.put("channelId", SdkPrefsUtils.getAdKey(LoginSelectActivity.this));
		requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(LoginSelectActivity.this));
		requestData.put("sversion", DeviceInfo.getSdkVersion() + "");
		requestData.put("integrateWx",
				SdkPrefsUtils.getStoredValueOrOne(LoginSelectActivity.this));
		if (SdkPrefsUtils.getDoOpenDataRecord(LoginSelectActivity.this) == 1) {
			requestData.put("track_data", TrackParams.getInstance().getBaseParams(
					LoginSelectActivity.this));
		}
		new TouristAlertLoginThread(LoginSelectActivity.this).start();
		AppDataLoader.loadAppData(
				ApiUrls.baseUrl + "/api/v1/touristLogin", requestData,
				new TouristLoginAlertHandler(LoginSelectActivity.this));
	}

	/**
	 * Tourist login takes no user input; the server call carries only the app, channel, device,
	 * SDK version and integrateWx fields, plus tracking when enabled.
	 */
	private void doTouristLogin() {
		if (waitDialog != null && !waitDialog.isShowing()) {
			waitDialog.show();
		}
		RequestData requestData = new RequestData();
		requestData.put("appId", SdkPrefsUtils.getAppId(LoginSelectActivity.this) + "");
		requestData.put("channelId", SdkPrefsUtils.getAdKey(LoginSelectActivity.this));
		requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(LoginSelectActivity.this));
		requestData.put("sversion", DeviceInfo.getSdkVersion() + "");
		requestData.put("integrateWx",
				SdkPrefsUtils.getStoredValueOrOne(LoginSelectActivity.this));
		if (SdkPrefsUtils.getDoOpenDataRecord(LoginSelectActivity.this) == 1) {
			requestData.put("track_data", TrackParams.getInstance().getBaseParams(
					LoginSelectActivity.this));
		}
		new TouristLoginThread(LoginSelectActivity.this).start();
		AppDataLoader.loadAppData(
				ApiUrls.baseUrl + "/api/v1/touristLogin", requestData,
				new TouristLoginHandler(LoginSelectActivity.this));
	}

	/**
	 * Logs in again with a stored WeChat refresh token instead of a fresh authorization code. The
	 * handler receives the main looper so its callbacks run on the UI thread.
	 */
	private void doWxLogin(String username) {
		if (waitDialog != null && !waitDialog.isShowing()) {
			waitDialog.show();
		}
		RequestData requestData = new RequestData();
		requestData.put("appid", SdkPrefsUtils.getAppId(LoginSelectActivity.this) + "");
		requestData.put("wxAppId", SdkPrefsUtils.getWxId(LoginSelectActivity.this));
		requestData.put("wxAppSecret",
				SdkPrefsUtils.getStoredValueDecoded(LoginSelectActivity.this));
		requestData.put("channelId", SdkPrefsUtils.getAdKey(LoginSelectActivity.this));
		requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(LoginSelectActivity.this));
		requestData.put("sversion", DeviceInfo.getSdkVersion() + "");
		// An empty code combined with refToken marks this as a token refresh request. A first-time
		// authorization goes through the WXAPI path in onClick instead.
		requestData.put("code", "");
		requestData.put("refToken",
				SdkPrefsUtils.getWxRefreshToken(LoginSelectActivity.this));
		if (SdkPrefsUtils.getDoOpenDataRecord(LoginSelectActivity.this) == 1) {
			requestData.put("track_data", TrackParams.getInstance().getBaseParams(
					LoginSelectActivity.this));
		}
		new WxLoginThread(LoginSelectActivity.this).start();
		AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/wxlogin", requestData,
				new WxLoginHandler(LoginSelectActivity.this, getMainLooper()));
	}

	/**
	 * Returns true only when a running process has the host package's name and foreground
	 * importance. It returns false when the process list is null or no entry matches.
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) SdkInit.getSdkInitActivtiy()
				.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = SdkInit.getSdkInitActivtiy().getApplicationContext()
				.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Overriding finish means this activity is never destroyed through finish(). Each "finish"
	 * only sends the task to the back, so the views and history list survive until the system
	 * destroys the activity.
	 */
	@Override
	public void finish() {
		// 不销毁界面，只把任务移到后台
		moveTaskToBack(true);
	}

	/**
	 * The order matters here: the home-finish flag is cleared both in preferences and in the field
	 * before finish, so the onStop that follows writes 0. The callback then receives the exit
	 * failure.
	 */
	@Override
	public void onBackPressed() {
		SdkPrefsUtils.setHomeFinish(LoginSelectActivity.this, 0);
		isHomeFinish = false;
		finish();
		sdkResultCallBack.onFailture(0, "退出登录");
	}

	/**
	 * Compares the clicked view's id against each name-resolved id in turn. Ids differ, so at most
	 * one block does real work, though every comparison still runs unless a block returns early.
	 */
	@Override
	public void onClick(View v) {
		/**
		 * 快速登录：游客登录
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId("id_loginSelect_page1_quick_ll",
				"id", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			// With the alert setting off, tourist login starts at once and returns. Otherwise a
			// confirmation dialog is built whose two buttons carry their own listeners, given this
			// activity and the dialog.
			if (!SdkPrefsUtils.isDoShowAlert(LoginSelectActivity.this)) {// 游客登录不弹出二次确认框的情况
				doTouristLogin();
				return;
			} else {// 游客登录弹出二次确认框的情况
				final Dialog dialog = new Dialog(LoginSelectActivity.this,
						SdkPrefsUtils.getResourceId("hand_WaitProgressDialog", "style",
								SdkInit.getSdkInitActivtiy().getPackageName(),
								SdkInit.getSdkInitActivtiy()));
				View view = LayoutInflater.from(SdkInit.getSdkInitActivtiy()).inflate(
						SdkPrefsUtils.getResourceId("hand_layout_touristalert",
								"layout", SdkInit.getSdkInitActivtiy()
										.getPackageName(), SdkInit
										.getSdkInitActivtiy()), null);
				Button quickLoginCancelButton = (Button) view
						.findViewById(SdkPrefsUtils
								.getResourceId(
										"id_layout_touristalert_quick_false",
										"id",
										SdkInit.getSdkInitActivtiy()
												.getPackageName(), SdkInit
												.getSdkInitActivtiy()));
				quickLoginCancelButton
						.setOnClickListener(new TouristAlertCancelListener(
								LoginSelectActivity.this, dialog));
				Button quickLoginConfirmButton = (Button) view
						.findViewById(SdkPrefsUtils
								.getResourceId(
										"id_layout_touristalert_quick_true",
										"id",
										SdkInit.getSdkInitActivtiy()
												.getPackageName(), SdkInit
												.getSdkInitActivtiy()));
				quickLoginConfirmButton
						.setOnClickListener(new TouristAlertConfirmListener(
								LoginSelectActivity.this, dialog));
				// Outside touches do not close the confirmation, so the user must choose one of
				// its two buttons.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(view);
				dialog.show();
			}
		}

		// Phone entry swaps page 1 for the number-input page 4.
		if (v.getId() == SdkPrefsUtils.getResourceId("id_loginSelect_page1_phone_ll",
				"id", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_4.setVisibility(View.VISIBLE);
		}
		// Hands the callback, history list and this activity to WXEntryActivity through static
		// setters, so the WeChat response can be handled after this activity moves back. The
		// pause-show flag is then set and an authorization request with the user-info scope is
		// sent through the registered app id.
		if (v.getId() == SdkPrefsUtils.getResourceId("id_loginSelect_page1_wx_ll",
				"id", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			if (sdkResultCallBack != null) {
				WXEntryActivity.setSdkResultCallBack(sdkResultCallBack);// 回调方式设置一下
			}
			WXEntryActivity.setHisUsernameLists(hisUsernameLists);// 历史登录账号添加对象
			WXEntryActivity.setLoginSelectActivity(LoginSelectActivity.this);
			SdkPrefsUtils.setWeixinPauseShowView(SdkInit.getSdkInitActivtiy(), 1);
			IWXAPI wxapi = WXAPIFactory.createWXAPI(SdkInit.getSdkInitActivtiy(),
					SdkPrefsUtils.getWxId(SdkInit.getSdkInitActivtiy()), false);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			wxapi.sendReq(req);
			// Clearing isHomeFinish before the pseudo-finish makes the onStop that follows write
			// home-finish 0 and keep the from-init flag.
			isHomeFinish = false;
			finish();
		}
		// "More" leads to page 2, the secondary account-login options.
		if (v.getId() == SdkPrefsUtils.getResourceId("id_loginSelect_page1_more_ll",
				"id", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_2.setVisibility(View.VISIBLE);
		}

		/**
		 * 界面1：返回按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId("id_loginselect_page1_iv_back",
				"id", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			// Page 1's back arrow, visible only after coming from page 7, returns to the
			// change-account page.
			id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_7.setVisibility(View.VISIBLE);
		}

		/**
		 * 其他登录：返回到快速登录
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page2_iv_back", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			id_loginselect_login_page_1.setVisibility(View.VISIBLE);
			id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
		}

		/**
		 * 其他登录：账号登录
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page2_ll_loginbyaccount", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
			// 账号密码界面跳转
			id_loginselect_login_page_3.setVisibility(View.VISIBLE);
			id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
			// 界面3初始化完占位填充
			String initusername = SdkPrefsUtils.getUsername(LoginSelectActivity.this);
			String initpassword = SdkPrefsUtils
					.getStoredSecretDouble(LoginSelectActivity.this);
			// The single-slot username and password win when both are present; after migration
			// they are blank, so the first history entry is used instead. It is used only when it
			// is an account ("&3") entry, otherwise the fields get the blank values.
			if (TextUtils.isEmpty(initusername) || TextUtils.isEmpty(initpassword)) {
				if (hisUsernameLists != null && !hisUsernameLists.isEmpty()) {
					// Example: "alice&3" gives username "alice", and the password is read with the
					// full "alice&3" as the key. lastIndexOf keeps any earlier "&" inside the
					// name.
					String usernameFullName = hisUsernameLists.get(0);
					String historyUsername = usernameFullName.substring(0,
							usernameFullName.lastIndexOf("&"));
					if (usernameFullName.endsWith("&3")) {
						initusername = historyUsername;
						initpassword = SdkPrefsUtils.getDecodedValue(
								LoginSelectActivity.this, usernameFullName);
					}
				}
			}
			id_loginselect_page3_et_username.setText(initusername);
			id_loginselect_page3_et_psw.setText(initpassword);
		}

		/**
		 * 账号密码登录：返回到其他登录
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page3_iv_back", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_2.setVisibility(View.VISIBLE);
		}
		/**
		 * 账号密码输入
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page3_et_username", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
		}

		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page3_et_psw", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
		}

		/**
		 * 账号密码登录：找回密码
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page3_tv_findpsw", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			Intent intent = new Intent(LoginSelectActivity.this, HelpActivity.class);
			intent.putExtra("intent", "forgetpassword");
			startActivity(intent);
		}
		/**
		 * 账号密码登录：登录按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page3_btn_login", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
			doLoginByInputAccount();
		}

		/**
		 * 用户名密码登录：隐藏密码按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page3_iv_eye_close", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
			// Tapping the closed eye shows the open eye and sets the field to the masked password
			// input type. Changing the input type resets the caret, so the selection is moved back
			// to the end of the text.
			id_loginselect_page3_iv_eye_open.setVisibility(View.VISIBLE);
			id_loginselect_page3_iv_eye_close.setVisibility(View.GONE);
			id_loginselect_page3_et_psw
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			Editable editable = id_loginselect_page3_et_psw.getText();
			Selection.setSelection(editable, editable.length());
		}

		/**
		 * 用户名密码登录：显示密码按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page3_iv_eye_open", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
			// The reverse toggle switches to the visible-password variation and again moves the
			// caret to the end.
			id_loginselect_page3_iv_eye_close.setVisibility(View.VISIBLE);
			id_loginselect_page3_iv_eye_open.setVisibility(View.GONE);
			id_loginselect_page3_et_psw
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			Editable editable = id_loginselect_page3_et_psw.getText();
			Selection.setSelection(editable, editable.length());
		}

		/**
		 * 手机号填写界面：返回按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page4_iv_back", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_1.setVisibility(View.VISIBLE);
		}

		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page4_et_phonenum", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
		}

		/**
		 * 手机号登录界面：重置按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page4_iv_reset", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			id_loginselect_page4_et_phonenum.setText("");
		}

		/**
		 * 手机号登录界面：登录按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page4_btn_login", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
			// phoneNum is overwritten on every submit, even with an empty value, before the empty
			// check. Later steps that use phoneNum therefore see the last value typed here.
			phoneNum = id_loginselect_page4_et_phonenum.getText().toString();
			if (TextUtils.isEmpty(phoneNum)) {
				Toast.makeText(LoginSelectActivity.this, "手机号码不能为空哦", Toast.LENGTH_SHORT).show();
				return;
			}
			doPhoneIsExists(phoneNum);
		}
		/**
		 * 手机号登录界面：返回按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page4_ll_toselectlogin", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
			id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_1.setVisibility(View.VISIBLE);
		}

		/**
		 * 注册界面：返回按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page5_iv_back", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			id_loginselect_login_page_5.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_4.setVisibility(View.VISIBLE);
		}

		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page5_et_phonemsg", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
		}

		/**
		 * 注册界面：重新获取短信验证码
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page5_tv_reacquire", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
			DebugLog.print(TAG, "重新请求注册验证码");
			// The countdown starts on the first reacquire click only, but the code request below
			// is sent on every click regardless of the timer.
			if (phoneRegisterTimeCount == null) {
				phoneRegisterTimeCount = new PhoneRegisterCountDownTimer(this,
						60 * 1000, 1000);// 初始化
				phoneRegisterTimeCount.start();
			}
			// Type "0" identifies a registration code request, as opposed to "1" from the login
			// page.
			doAcquirePhoneCode(phoneNum, "0");
		}

		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page5_et_setpsw", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
		}
		/**
		 * 注册界面：重置按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page5_iv_reset", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			id_loginselect_page5_et_setpsw.setText("");
		}

		/**
		 * 注册界面：注册并登陆按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page5_btn_registerandlogin", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
			doPhoneRegisterAndLogin();
		}

		/**
		 * 注册界面：《服务条款》
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId("id_loginselect_page5_tv_agree",
				"id", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			doAgreeServiceItem();
		}

		/**
		 * 手机号登录界面：返回按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page6_iv_back", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			id_loginselect_login_page_6.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_4.setVisibility(View.VISIBLE);
		}

		/**
		 * 手机号登录界面：帐号密码登录静态文本
		 */
		if (v.getId() == SdkPrefsUtils
				.getResourceId(
						"id_loginselect_page6_ll_phonecodelogin_part_change",
						"id", SdkInit.getSdkInitActivtiy().getPackageName(),
						SdkInit.getSdkInitActivtiy())) {
			id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.INVISIBLE);
			id_loginselect_page6_ll_pswlogin_part.setVisibility(View.VISIBLE);
		}

		/**
		 * 手机号登录界面：验证码输入
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page6_ll_phonecodelogin_part_input", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
		}

		/**
		 * 手机号登录界面：重新获取短信验证码
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page6_ll_phonecodelogin_part_reacquire", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			// Here the request is sent before the timer check, the reverse of the register page,
			// but the effect is the same: the timer starts once and a request goes out on every
			// click.
			doAcquirePhoneCode(phoneNum, "1");
			if (phoneLoginTimeCount == null) {
				phoneLoginTimeCount = new PhoneLoginCountDownTimer(this, 60 * 1000,
						1000);// 初始化
				phoneLoginTimeCount.start();
			}
		}

		/**
		 * 手机号登录界面：验证码登录静态文本
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page6_ll_pswlogin_part_change", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
			id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.VISIBLE);
			id_loginselect_page6_ll_pswlogin_part.setVisibility(View.INVISIBLE);
		}

		/**
		 * 手机号登录界面：密码输入
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page6_ll_pswlogin_part_input", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
		}

		/**
		 * 手机号登录界面：找回密码静态文本
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page6_ll_pswlogin_part_findpsw", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			Intent intent = new Intent(LoginSelectActivity.this, HelpActivity.class);
			intent.putExtra("intent", "forgetpassword");
			startActivity(intent);
		}

		/**
		 * 手机号登录界面：登录按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page6_ll_pswlogin_part_login", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
			// isShown decides the mode, so exactly one branch runs, matching whichever part the
			// change links last made visible. If neither is shown, nothing is sent.
			if (id_loginselect_page6_ll_pswlogin_part.isShown()) { // 密码登录
				String password = id_loginselect_page6_ll_pswlogin_part_input.getText()
						.toString();
				if (TextUtils.isEmpty(password)) {
					sdkResultCallBack.onFailture(0, "密码不能为空");
					DebugLog.print(TAG, "密码为空");
					return;
				}
				doPhoneLoginByPsw(phoneNum, password, "1");
			} else if (id_loginselect_page6_ll_phonecodelogin_part.isShown()) {// 验证码登录
				String code = id_loginselect_page6_ll_phonecodelogin_part_input.getText()
						.toString();
				if (TextUtils.isEmpty(code)) {
					sdkResultCallBack.onFailture(0, "验证码不能为空");
					DebugLog.print(TAG, "验证码为空");
					return;
				}
				doPhoneLoginByPsw(phoneNum, code, "0");
				// The code field is cleared right after the request is queued, so a retry needs a
				// new code to be typed.
				id_loginselect_page6_ll_phonecodelogin_part_input.setText("");
			}
		}

		/**
		 * 切换账号登录界面：历史账号点击按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page7_ll_changeaccount", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
			// An empty history shows a toast and stops before any popup is built. A null list
			// skips this guard.
			if (hisUsernameLists != null && hisUsernameLists.isEmpty()) {
				Toast.makeText(LoginSelectActivity.this, "没有更多登录过的账号哦",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// A new dialog and adapter are made on each click; the adapter reads this activity,
			// and item clicks go to HisUsernameItemClickListener.
			hisUsernameDialog = new Dialog(LoginSelectActivity.this,
					SdkPrefsUtils.getResourceId("hand_WaitProgressDialog", "style",
							SdkInit.getSdkInitActivtiy().getPackageName(),
							SdkInit.getSdkInitActivtiy()));
			historicalUsernameListAdapter = new HistoricalUsernameListAdapter(
					LoginSelectActivity.this);
			historicalUsernames.setAdapter(historicalUsernameListAdapter);// 设置适配器
			historicalUsernames
					.setOnItemClickListener(new HisUsernameItemClickListener(
							LoginSelectActivity.this));
			initPopupWindow();
		}

		/**
		 * 切换账号登录界面：登录按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page7_btn_login", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
			// The displayed name is the bare account without its suffix. Each stored type is
			// checked in turn by adding a suffix and testing membership in the history list.
			if (null == id_loginselect_page7_tv_changeaccount_text) {
				return;
			}
			String currentChangeAccount = id_loginselect_page7_tv_changeaccount_text
					.getText().toString();
			if (TextUtils.isEmpty(currentChangeAccount)) {
				sdkResultCallBack.onFailture(0, "登录账号不能为空");
			} else {
				// Each matching type first needs a non-empty stored value under "name&type";
				// otherwise a toast asks the user to log in again and the method returns. Tourist
				// replays need no credentials beyond that check, phone uses password mode "1",
				// WeChat uses the refresh token, and account uses the stored password.
				if (hisUsernameLists
						.contains(currentChangeAccount + "&1")) {// 游客登录
					String decodedValue = SdkPrefsUtils.getDecodedValue(LoginSelectActivity.this,
							currentChangeAccount + "&1");
					if (TextUtils.isEmpty(decodedValue)) {
						Toast.makeText(LoginSelectActivity.this, currentChangeAccount
								+ ":登录信息失效，请重新登录", Toast.LENGTH_SHORT).show();
						return;
					}
					doTouristLogin();
				}
				if (hisUsernameLists.contains(currentChangeAccount + "&0")) {// 手机号登录
					String decodedValue = SdkPrefsUtils.getDecodedValue(LoginSelectActivity.this,
							currentChangeAccount + "&0");
					if (TextUtils.isEmpty(decodedValue)) {
						Toast.makeText(LoginSelectActivity.this, currentChangeAccount
								+ ":登录信息失效，请重新登录", Toast.LENGTH_SHORT).show();
						return;
					}
					doPhoneLoginByPsw(currentChangeAccount, decodedValue, "1");
				}
				if (hisUsernameLists.contains(currentChangeAccount + "&2")) {// 微信登录
					String decodedValue = SdkPrefsUtils.getDecodedValue(LoginSelectActivity.this,
							currentChangeAccount + "&2");
					if (TextUtils.isEmpty(decodedValue)) {
						Toast.makeText(LoginSelectActivity.this, currentChangeAccount
								+ ":登录信息失效，请重新登录", Toast.LENGTH_SHORT).show();
						return;
					}
					doWxLogin(currentChangeAccount);
				}
				if (hisUsernameLists.contains(currentChangeAccount + "&3")) {// 账号密码登录
					String decodedValue = SdkPrefsUtils.getDecodedValue(LoginSelectActivity.this,
							currentChangeAccount + "&3");
					if (TextUtils.isEmpty(decodedValue)) {
						Toast.makeText(LoginSelectActivity.this, currentChangeAccount
								+ ":登录信息失效，请重新登录", Toast.LENGTH_SHORT).show();
						return;
					}
					doAccountLogin(currentChangeAccount, decodedValue);
				}
			}
		}

		/**
		 * 切换账号登录界面：其他登录按钮
		 */
		if (v.getId() == SdkPrefsUtils.getResourceId(
				"id_loginselect_page7_ll_toselectlogin", "id", SdkInit
						.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy())) {
			// Going to page 1 from here makes its back arrow visible, so the user can return to
			// page 7.
			id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_1.setVisibility(View.VISIBLE);
			id_loginselect_page1_iv_back.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 弹出PopupWindow
	 */
	private void initPopupWindow() {
		// The popup matches the selector row's width and is twice its height minus 40 px. For
		// example, a 100 px row gives 160 px. It must be built after layout, or getWidth and
		// getHeight return 0.
		hisUsernamePop = new PopupWindow(historicalUsernameView,
				id_loginselect_page7_ll_changeaccount.getWidth(),
				id_loginselect_page7_ll_changeaccount.getHeight() * 2 - 40);
		hisUsernamePop.setFocusable(true);
		hisUsernamePop.setOutsideTouchable(true);
		hisUsernamePop.setBackgroundDrawable(new BitmapDrawable());
		// Focusable and outside-touchable, with a background so touches outside dismiss it. The
		// -13 px vertical offset pulls it up against the row's bottom edge.
		hisUsernamePop.showAsDropDown(id_loginselect_page7_ll_changeaccount, 0, -13);
	}

	/**
	 * Resumes the tracking agent. The page 7 jump fires only while the one-shot change-account
	 * flag is set, no token is stored and history is non-empty; it relies on initData in onStart
	 * having already filled hisUsernameLists.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		DCTrackingAgent.resume(this);
		DebugLog.print(TAG, "onResume");
		/**
		 * 切换账号不为空的时候需要进切换账号界面
		 */
		if (SdkPrefsUtils.isDoChangeAccount(LoginSelectActivity.this)
				&& TextUtils.isEmpty(SdkPrefsUtils.getToken(LoginSelectActivity.this))
				&& !hisUsernameLists.isEmpty()) {
			// Every other page is hidden explicitly, because any of them may have been left
			// visible before the activity went to the back.
			id_loginselect_login_page_7.setVisibility(View.VISIBLE);
			id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_5.setVisibility(View.INVISIBLE);
			id_loginselect_login_page_6.setVisibility(View.INVISIBLE);
			if (hisUsernameLists != null && hisUsernameLists.size() > 0) {
				String usernameFullName = hisUsernameLists.get(0);
				DebugLog.print(TAG, usernameFullName);
				// Example: "13800000000&0" shows "13800000000" with the phone icon; the suffix
				// after the last "&" picks one of the four mipmaps.
				String username = usernameFullName.substring(0,
						usernameFullName.lastIndexOf("&"));
				id_loginselect_page7_tv_changeaccount_text.setText(username);

				if (usernameFullName.endsWith("&0")) {
					id_loginselect_page7_iv_changeaccount_icon
							.setImageResource(SdkPrefsUtils.getResourceId(
									"hand_login_account_icon_phone", "mipmap",
									SdkInit.getSdkInitActivtiy().getPackageName(),
									SdkInit.getSdkInitActivtiy()));
				} else if (usernameFullName.endsWith("&1")) {
					id_loginselect_page7_iv_changeaccount_icon
							.setImageResource(SdkPrefsUtils.getResourceId(
									"hand_login_account_icon_tourist", "mipmap",
									SdkInit.getSdkInitActivtiy().getPackageName(),
									SdkInit.getSdkInitActivtiy()));
				} else if (usernameFullName.endsWith("&2")) {
					id_loginselect_page7_iv_changeaccount_icon
							.setImageResource(SdkPrefsUtils.getResourceId(
									"hand_login_account_icon_wx", "mipmap",
									SdkInit.getSdkInitActivtiy().getPackageName(),
									SdkInit.getSdkInitActivtiy()));
				} else if (usernameFullName.endsWith("&3")) {
					id_loginselect_page7_iv_changeaccount_icon
							.setImageResource(SdkPrefsUtils.getResourceId(
									"hand_login_account_icon_account", "mipmap",
									SdkInit.getSdkInitActivtiy().getPackageName(),
									SdkInit.getSdkInitActivtiy()));
				}
			}
			// Clearing the flag makes this a one-time jump, so later resumes keep whatever page
			// the user was on.
			SdkPrefsUtils.setDoChangeAccount(LoginSelectActivity.this, false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		DCTrackingAgent.pause(this);
		DebugLog.print(TAG, "onPause");
	}

	/**
	 * Saves the history and home-finish state whenever the activity leaves the screen, including
	 * after the overridden finish. This is the only place the history set is written.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		DebugLog.print(TAG, "onStop");
		// A normal stop, such as going home, clears the from-init flag, so the next onStart
		// launches BlankActivity.
		if (isHomeFinish) {
			SdkPrefsUtils.setFromSdkInit(LoginSelectActivity.this, false);
		}
		// 保存登录账号信息
		hisUsernames.clear();
		// The set is rebuilt from scratch so entries removed from the list are not carried over.
		hisUsernames = new HashSet<String>();
		// Trims from the end, which holds the oldest entries, and also deletes each trimmed
		// entry's stored value by its "name&type" key. For example, twelve entries lose indexes 11
		// and then 10, leaving ten.
		if (hisUsernameLists.size() > 10) {
			// 最多保留10个历史账号，多出的从末尾删除
			while (1 <= hisUsernameLists.size() - 10) {
				SdkPrefsUtils.removeValue(LoginSelectActivity.this,
						hisUsernameLists.get(hisUsernameLists.size() - 1));
				hisUsernameLists.remove(hisUsernameLists.size() - 1);
			}
		}
		// Each entry is written with its list position, for example "0#alice&0", which is the
		// format initData splits on "#" to restore order.
		for (int i = 0; i < hisUsernameLists.size(); i++) {
			hisUsernames.add(i + "#" + hisUsernameLists.get(i));
			DebugLog.print(TAG, i + "#" + hisUsernameLists.get(i));
		}
		SdkPrefsUtils.setHisUserNameSet(LoginSelectActivity.this, hisUsernames);
		// Writes 1 for an ordinary stop. A deliberate exit writes 0 and resets the field so the
		// next stop counts as ordinary again.
		if (isHomeFinish) {
			SdkPrefsUtils.setHomeFinish(LoginSelectActivity.this, 1);
		} else {
			SdkPrefsUtils.setHomeFinish(LoginSelectActivity.this, 0);
			isHomeFinish = true;
		}
	}

	/**
	 * Cancels whichever countdowns were started so they stop firing after destruction, and marks
	 * home-finish as 0.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugLog.print(TAG, "onDestroy");
		if (phoneRegisterTimeCount != null) {
			phoneRegisterTimeCount.cancel();
		}
		if (phoneLoginTimeCount != null) {
			phoneLoginTimeCount.cancel();
		}
		SdkPrefsUtils.setHomeFinish(LoginSelectActivity.this, 0);
	}

	/**
	 * Page 3 login: empty username is reported first, then empty password, both through the
	 * callback with no request sent. Otherwise it sends the same fields as doAccountLogin, but to
	 * LoginByAccountHandler, using the text typed on screen.
	 */
	public void doLoginByInputAccount() {
		String username = id_loginselect_page3_et_username.getText().toString();
		String password = id_loginselect_page3_et_psw.getText().toString();
		if (TextUtils.isEmpty(username)) {
			sdkResultCallBack.onFailture(0, "用户名不能为空");
		} else if (TextUtils.isEmpty(password)) {
			sdkResultCallBack.onFailture(0, "密码不能为空");
		} else {
			if (waitDialog != null && !waitDialog.isShowing()) {
				waitDialog.show();
			}
			RequestData requestData = new RequestData();
			requestData.put("appid", SdkPrefsUtils.getAppId(LoginSelectActivity.this) + "");
			requestData.put("channelId", SdkPrefsUtils.getAdKey(LoginSelectActivity.this));
			requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(LoginSelectActivity.this));
			requestData.put("sversion", DeviceInfo.getSdkVersion() + "");
			requestData.put("username", username);
			requestData.put("password", password);
			requestData.put("integrateWx",
					SdkPrefsUtils.getStoredValueOrOne(LoginSelectActivity.this));
			if (SdkPrefsUtils.getDoOpenDataRecord(LoginSelectActivity.this) == 1) {
				requestData.put("track_data", TrackParams.getInstance()
						.getBaseParams(LoginSelectActivity.this));
			}
			DebugLog.print(TAG, "onClick: " + SdkPrefsUtils.getAdKey(LoginSelectActivity.this));
			new LoginByAccountThread(LoginSelectActivity.this).start();
			AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/login",
					requestData, new LoginByAccountHandler(LoginSelectActivity.this,
							username, password));
		}
	}

	/**
	 * Re-requests the configured orientation after each configuration change, so the window keeps
	 * the portrait or landscape choice from onCreate.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (SdkPrefsUtils.getDoPortrait(LoginSelectActivity.this) == 1) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		DebugLog.print(TAG, "============onConfigurationChanged: ");
	}

	public void showPop(View view, View anchor, int x, int y) {
	}

	/**
	 * 切换账号模块需要用到的依赖方法
	 */
	public void showChangeAccountPopWhenManualLogin(int loginType,
			String userName, String password, String token, Bundle bundle,
			SdkResultCallBack back) {
		// Everything in this method inflates and shows against the static context, not this
		// activity, so the popup appears over whatever Activity was last registered.
		Activity currentOneActivity = (Activity) LoginSelectActivity.currentLoginContext;
		LayoutInflater inflater = currentOneActivity.getLayoutInflater();
		View changeaccount_pop_view = inflater.inflate(
				SdkPrefsUtils.getResourceId("hand_layout_changeaccount_pop", "layout",
						currentLoginContext.getPackageName(),
						currentLoginContext), null);
		// The width is screen width minus a tenth in portrait, or minus a third in landscape. For
		// example, 1080 px gives 1080 - 108 = 972, and 2340 px gives 2340 - 780 = 1560.
		int popwindowWidth = 0;
		if (SdkPrefsUtils.getDoPortrait(LoginSelectActivity.this) == 1) {
			popwindowWidth = DeviceInfo
					.getScreenWidth(currentLoginContext)
					- DeviceInfo
							.getScreenWidth(currentLoginContext) / 10;
		} else {
			popwindowWidth = DeviceInfo
					.getScreenWidth(currentLoginContext)
					- DeviceInfo
							.getScreenWidth(currentLoginContext) / 3;
		}
		// 创建一个PopupWindow
		// 参数1：contentView 指定PopupWindow的内容
		// 参数2：width 指定PopupWindow的width
		// 参数3：height 指定PopupWindow的height
		PopupWindow pop = new PopupWindow(changeaccount_pop_view,
				popwindowWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
		// The fourth constructor argument makes the popup focusable. Touchable plus
		// outside-touchable lets taps outside it dismiss it once a background is set.
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);

		// 需要给pop设置一个背景图
		Drawable drawable = new BitmapDrawable(currentOneActivity.getResources(),
				(Bitmap) null);
		// A BitmapDrawable with a null bitmap draws nothing, but still counts as a background,
		// which outside-touch dismissal needs on older Android releases.
		pop.setBackgroundDrawable(drawable);

		int popup_animid = SdkPrefsUtils.getResourceId("hand_changeaccount_pop_anim",
				"style", LoginSelectActivity.currentLoginContext.getPackageName(),
				currentLoginContext);
		pop.setAnimationStyle(popup_animid);

		TextView username_text = (TextView) changeaccount_pop_view
				.findViewById(SdkPrefsUtils.getResourceId(
						"id_layout_changeaccount_pop_tv_username", "id",
						currentLoginContext.getPackageName(),
						currentLoginContext));
		username_text.setText(userName);
		// 设置点击弹出PopWindow的对象
		TextView click_text = (TextView) changeaccount_pop_view
				.findViewById(SdkPrefsUtils
						.getResourceId("id_layout_changeaccount_pop_tv", "id",
								currentLoginContext.getPackageName(),
								currentLoginContext));
		click_text.setFocusable(true);
		click_text.setClickable(true);
		// The clickable text gets a listener holding this activity, the caller's callback and the
		// host activity. What a tap does is decided by PopTextClickListener.
		click_text.setOnClickListener(new PopTextClickListener(this, back,
				currentOneActivity));

		// Showing a PopupWindow must happen on the UI thread, so it is posted through
		// runOnUiThread. This method may therefore be called from a background thread.
		currentOneActivity.runOnUiThread(new ShowPopRunnable(this, pop,
				currentOneActivity));// 主线程中跑
		// A separate thread is then given the popup, host activity, callback, bundle and
		// credentials. Its work runs alongside the display posted above, with no ordering between
		// them.
		new Thread(new PopCheckThread(this, pop, currentOneActivity, back,
				bundle, userName, password, token)).start();
	}
}
