/*
 * Shows the account registration screen as a centred window sized from the display. It checks the
 * typed name and password and sends a register, login or quick-register request. initView looks up
 * every view by name through SdkPrefsUtils.getResourceId and wires it to onClick or a helper
 * listener, while MyRegisterTextWatch filters both fields as they are typed. The static
 * sdkResultCallBack is set by setSdkResultCallBack or copied from LoginSelectActivity in onCreate,
 * and it is passed on when switching to login. Each request starts a RegisterThread alongside the
 * AppDataLoader call, and the reply goes to LoginRegisterHandler, RegisterHandler or
 * QuickRegisterHandler. onPause saves the name history and finishes the screen.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.sdk.library.app.AppDataLoader;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.d.ApiUrls;
import com.meltavio.sdk.library.d.DeviceInfo;
import com.meltavio.sdk.library.http.RequestData;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.PatternMatcher;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.utils.ToastUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 注册页
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";

    public EditText mEdtPass, mEdtName;
    /**
     * Created in onCreate before any view can be clicked, and shown before every network request.
     */
    ProgressDialog waitDialog;

    public Button mBtnRegister;

    private boolean isNotSetHomeFinish;

    // 虚拟账号自动登录
    String autoUserName, autoPassWord;

    // 历史记录
    Set<String> historyUserName;

    TextView id_register_tiaokuan;
    TextView id_register_quickReg;
    TextView id_register_toLgin;
    ImageView register_iv_help;
    ImageView id_register_deleteName;
    ImageView id_register_deletePassword;

    /**
     * Used only in onPause, to tell whether the pause was caused by the screen turning off.
     */
    private PowerManager powerManager;

    /**
     * Static, so it is shared by every instance and outlives the activity. onBackPressed calls it
     * without a null check, so it must be set before the back key is pressed.
     */
    static SdkResultCallBack sdkResultCallBack;

    public static void setSdkResultCallBack(SdkResultCallBack sdkResultCallBack) {
        RegisterActivity.sdkResultCallBack = sdkResultCallBack;
    }

    /**
     * The name is checked before the password, so at most one toast appears. An empty name fails
     * here even when the password is also invalid.
     */
    public boolean canRegister() {
        if (!isNameAviable()) {
            ToastUtils.showToast(this, "请重新检查用户名格式");
            return false;
        } else if (!isPassAviable()) {
            ToastUtils.showToast(this, "请重新检查密码格式");
            return false;
        }
        return true;
    }

    // 判断字符串是否全为数字
    public boolean getIsAllDigit(String string) {
        // matches() requires the whole string to fit the pattern, so "123456" returns true and
        // "abc123" returns false. It shows its own toast, so callers only need to stop when it
        // returns true.
        String reg = "[0-9]*";
        Pattern p = Pattern.compile(reg);
        if (p.matcher(string).matches()) {// 全部是数字，就直接提示错误
            Toast.makeText(RegisterActivity.this, "用户名要包含字母和数字", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;// 不全数字
    }

    // 判断字符串是否全为字母
    public boolean getIsAllLetter(String string) {
        // Shows the same toast as getIsAllDigit. Nothing calls this method.
        String reg = "[a-zA-Z]*";
        Pattern p = Pattern.compile(reg);
        if (p.matcher(string).matches()) {// 全部是字母，就直接提示错误
            Toast.makeText(RegisterActivity.this, "用户名要包含字母和数字", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;// 不全是字母
    }

    /**
     * Must run after setContentView, because every findViewById depends on the inflated layout.
     * Each resource lookup uses the package and context of SdkInit's activity, so SdkInit must
     * already hold one.
     */
    public void initView() {
        id_register_tiaokuan = (TextView) findViewById(SdkPrefsUtils.getResourceId("id_register_tiaokuan", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_register_tiaokuan.setOnClickListener(new TermsClickListener(RegisterActivity.this));
        mEdtPass = (EditText) findViewById(SdkPrefsUtils.getResourceId("id_register_password", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        mEdtPass.addTextChangedListener(new MyRegisterTextWatch(mEdtPass));
        mEdtName = (EditText) findViewById(SdkPrefsUtils.getResourceId("id_register_userName", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        mEdtName.addTextChangedListener(new MyRegisterTextWatch(mEdtName));
        mBtnRegister = (Button) findViewById(SdkPrefsUtils.getResourceId("btn_register", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        mBtnRegister.setOnClickListener(this);
        id_register_quickReg = (TextView) findViewById(SdkPrefsUtils.getResourceId("id_register_quickReg", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_register_quickReg.setOnClickListener(this);
        register_iv_help = (ImageView) findViewById(SdkPrefsUtils.getResourceId("id_register_iv_help", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        register_iv_help.setOnClickListener(this);
        id_register_toLgin = (TextView) findViewById(SdkPrefsUtils.getResourceId("id_register_toLgin", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_register_toLgin.setOnClickListener(this);
        id_register_deleteName = (ImageView) findViewById(SdkPrefsUtils.getResourceId("id_register_deleteName", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // Both clear icons start hidden, and MyRegisterTextWatch shows them once the field has
        // text.
        id_register_deleteName.setVisibility(View.GONE);
        id_register_deleteName.setOnClickListener(new DeleteNameClickListener(RegisterActivity.this));
        id_register_deletePassword = (ImageView) findViewById(SdkPrefsUtils.getResourceId("id_register_deletePassword",
                "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_register_deletePassword.setVisibility(View.GONE);
        id_register_deletePassword.setOnClickListener(new DeletePasswordClickListener(RegisterActivity.this));
    }

    /**
     * The empty check uses trimmed text and moves focus to the field, but the length check counts
     * spaces. For example, "  ab  " is not empty after trimming and has length 6, so it passes.
     */
    public boolean isNameAviable() {
        if (mEdtName.getText().toString().trim().equals("") || mEdtName.getText().toString().trim().isEmpty()) {
            mEdtName.requestFocus();
            return false;
        } else if (mEdtName.getText().toString().length() < 6) {
            return false;
        }
        return true;
    }

    /**
     * The length is measured after trimming, so " abc12 " counts as 5 and fails, and focus moves
     * to the password field.
     */
    public boolean isPassAviable() {
        if (mEdtPass.getText().toString().trim().length() < 6) {
            mEdtPass.requestFocus();
            return false;
        }
        if (mEdtPass.getText().toString().trim().equals("") || mEdtPass.getText().toString().trim().isEmpty()) {
            mEdtPass.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * One instance is attached to each field. beforeTextChanged and onTextChanged save the text
     * they receive, and afterTextChanged works out which field it belongs to by comparing the view
     * id with the resolved resource ids.
     */
    public class MyRegisterTextWatch implements TextWatcher {
        private View view;
        private int editStart;
        private int editEnd;
        private CharSequence previousText;
        private CharSequence currentText;

        public MyRegisterTextWatch(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The id is resolved on every keystroke through the same lookup that initView used, so
            // it matches the view found there.
            if (view.getId() == SdkPrefsUtils.getResourceId("id_register_userName", "id",
                    SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
                editStart = mEdtName.getSelectionStart();
                editEnd = mEdtName.getSelectionEnd();
                // previousText holds the text from before the edit, so the limit fires when the
                // previous text was already over 20 characters. Deleting from editStart - 1 removes the
                // character just before the cursor. With the cursor at 0, this would pass -1 to
                // delete.
                if (previousText.length() > 20) {
                    Toast.makeText(RegisterActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    mEdtName.setSelection(editStart);
                }
                // The clear icon is shown after any edit, then hidden again below if the field
                // ends up empty.
                id_register_deleteName.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(currentText)) {
                    // currentText is the full text after the change, not only the new characters.
                    // Any disallowed character anywhere in the field therefore deletes the
                    // character before the cursor on every edit.
                    if (!PatternMatcher.matches(currentText.toString(), "^[A-Za-z0-9]+")) {
                        ToastUtils.showToast(RegisterActivity.this, "只能包含字母或数字");
                        s.delete(editStart - 1, editEnd);
                        mEdtName.setSelection(editStart);
                    }
                } else {
                    id_register_deleteName.setVisibility(View.GONE);
                }
                // Called only for its side effect: when the trimmed name is empty, the field
                // regains focus. The returned value is ignored.
                isNameAviable();
            }

            if (view.getId() == SdkPrefsUtils.getResourceId("id_register_password", "id",
                    SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
                editStart = mEdtPass.getSelectionStart();
                editEnd = mEdtPass.getSelectionEnd();
                if (previousText.length() > 20) {
                    Toast.makeText(RegisterActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    mEdtPass.setSelection(editStart);
                }
                id_register_deletePassword.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(currentText)) {
                    if (!PatternMatcher.matches(currentText.toString(), "^[A-Za-z0-9]+")) {
                        ToastUtils.showToast(RegisterActivity.this, "只能包含字母或数字");
                        s.delete(editStart - 1, editEnd);
                        mEdtPass.setSelection(editStart);
                    }
                } else {
                    id_register_deletePassword.setVisibility(View.GONE);
                }
                // As with the name field, only the focus request matters here; the result is
                // discarded.
                isPassAviable();
            }

            if (view.getId() == SdkPrefsUtils.getResourceId("id_register_iv_help", "id",
                    SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
                Intent intent = new Intent(RegisterActivity.this, HelpActivity.class);
                intent.putExtra("intent", "help");
                startActivity(intent);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saved for the over-length check in afterTextChanged.
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Saved for the emptiness and character checks in afterTextChanged.
            currentText = s;
        }

    }

    @Override
    public void onBackPressed() {
        // Reports code 0 so the caller learns that registration was abandoned before the screen
        // closes.
        sdkResultCallBack.onFailture(0, "退出注册");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view's id with a resolved resource id, so a single
        // click runs at most one branch.
        if (v.getId() == SdkPrefsUtils.getResourceId("id_register_toLgin", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // This flag stops onUserLeaveHint from recording a home-finish while this screen opens
            // the login screen. onUserLeaveHint clears it again after each call.
            isNotSetHomeFinish = true;
            // Passes the current callback on, so the login screen reports to the same receiver.
            LoginSelectActivity.setSdkResultCallBack(sdkResultCallBack);
            startActivity(new Intent(RegisterActivity.this, LoginSelectActivity.class));
            finish();
        }

        if (v.getId() == SdkPrefsUtils.getResourceId("btn_register", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {

            // The format checks run before anything is disabled, so a rejected form leaves every
            // control usable.
            if (!canRegister()) {
                return;
            }

            // Sent without trimming, although the validity checks trimmed the text.
            String name = mEdtName.getText().toString();
            String pass = mEdtPass.getText().toString();

            // 是否全为数字
            if (getIsAllDigit(name)) {
                // An all-digit name stops here after its toast, still before any control is
                // disabled.
                return;
            }

            // Every action control is disabled while a request is pending. The reply's handler or
            // RegisterThread's timeout enables them again.
            id_register_tiaokuan.setEnabled(false);
            id_register_quickReg.setEnabled(false);
            id_register_toLgin.setEnabled(false);

            register_iv_help.setEnabled(false);
            mBtnRegister.setEnabled(false);

            // Shown before the request, so the user cannot act while it is pending.
            waitDialog.show();

            if (name.equals(autoUserName) && pass.equals(autoPassWord)) {// 登录
                RequestData postData = new RequestData();
                postData.put("appid", SdkPrefsUtils.getAppId(RegisterActivity.this) + "");
                postData.put("username", name);
                postData.put("password", pass);
                postData.put("channelId", SdkPrefsUtils.getAdKey(RegisterActivity.this));
                postData.put("deviceId", SdkPrefsUtils.loadDeviceId(RegisterActivity.this));
                postData.put("sversion", DeviceInfo.getSdkVersion());
                postData.put("integrateWx", SdkPrefsUtils.getStoredValueOrOne(RegisterActivity.this));
                // The RegisterThread is started just before the request is handed to
                // AppDataLoader, so it runs while the request is pending.
                new RegisterThread(RegisterActivity.this).start();
                AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/login", postData,
                        new LoginRegisterHandler(RegisterActivity.this, name));
            } else {// 注册
                // Builds the same fields as the login branch but posts them to /api/register, with
                // RegisterHandler receiving the reply.
                RequestData postData = new RequestData();
                postData.put("appid", SdkPrefsUtils.getAppId(RegisterActivity.this) + "");
                postData.put("username", name);
                postData.put("password", pass);
                postData.put("channelId", SdkPrefsUtils.getAdKey(RegisterActivity.this));
                postData.put("deviceId", SdkPrefsUtils.loadDeviceId(RegisterActivity.this));
                postData.put("sversion", DeviceInfo.getSdkVersion());
                DebugLog.print(TAG,
                        "onClick: " + SdkPrefsUtils.getAppId(RegisterActivity.this) + "-" + name + "-"
                                + SdkPrefsUtils.getAdKey(RegisterActivity.this) + "-"
                                + SdkPrefsUtils.loadDeviceId(RegisterActivity.this));
                postData.put("integrateWx", SdkPrefsUtils.getStoredValueOrOne(RegisterActivity.this));
                new RegisterThread(RegisterActivity.this).start();
                AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/register", postData,
                        new RegisterHandler(RegisterActivity.this, name));
            }
        }

        // 快速注册
        if (v.getId() == SdkPrefsUtils.getResourceId("id_register_quickReg", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // Quick registration skips validation and leaves the other controls enabled. Only the
            // app id, channel and device id are sent, because the server creates the account.
            waitDialog.show();
            RequestData postData = new RequestData();
            postData.put("appid", SdkPrefsUtils.getAppId(RegisterActivity.this) + "");
            postData.put("channelId", SdkPrefsUtils.getAdKey(RegisterActivity.this));
            postData.put("deviceId", SdkPrefsUtils.loadDeviceId(RegisterActivity.this));
            new RegisterThread(RegisterActivity.this).start();
            AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/quickreg", postData,
                    new QuickRegisterHandler(RegisterActivity.this));
        }

        if (v.getId() == SdkPrefsUtils.getResourceId("id_register_iv_help", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // Unlike the text watcher's help branch, this one adds "from"="register" and closes
            // this screen after opening help.
            Intent intent = new Intent(RegisterActivity.this, HelpActivity.class);
            intent.putExtra("intent", "help");
            intent.putExtra("from", "register");
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 在界面之外触摸无效，不消失
        setFinishOnTouchOutside(false);
        // The layout is found by name at run time, so it has to exist under that name in the host
        // app's package.
        setContentView(SdkPrefsUtils.getResourceId("hand_activity_register", "layout",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        // The window is sized as fractions of the display in pixels. The first tier in the chain
        // whose height and width minimums are both met sets the final size.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;//屏幕宽度
        int screenHeght = dm.heightPixels;//屏幕高度

        // Default fractions for height and width: 73% of the height and 60% of the width.
        params.height = (int) (screenHeght * 0.73);
        params.width = (int) (screenWidth * 0.6);

        // 按屏幕分辨率调整窗口大小
        if (screenHeght >= 1440 && screenWidth >= 2400) {
            DebugLog.print(TAG, "onCreate: " + screenHeght + "--" + screenWidth);
            params.height = (int) (screenHeght * 0.62);
            params.width = (int) (screenWidth * 0.55);
        } else if (screenHeght >= 1080 && screenWidth >= 1920) {
            DebugLog.print(TAG, "onCreate: " + screenHeght + "--" + screenWidth);
            params.height = (int) (screenHeght * 0.7);
            params.width = (int) (screenWidth * 0.55);
        } else if (screenHeght >= 1080 && screenWidth >= 1770) {
            params.height = (int) (screenHeght * 0.7);
            params.width = (int) (screenWidth * 0.55);
        } else if (screenHeght >= 1080 && screenWidth >= 1690) {
            params.height = (int) (screenHeght * 0.61);
            params.width = (int) (screenWidth * 0.55);
        } else if (screenHeght >= 1080 && screenWidth >= 1600) {
            params.height = (int) (screenHeght * 0.62);
            params.width = (int) (screenWidth * 0.55);
        } else if (screenHeght >= 720 && screenWidth >= 1200) {
            DebugLog.print(TAG, "onCreate: " + screenHeght + "--" + screenWidth);
            params.height = (int) (screenHeght * 0.7);
            params.width = (int) (screenWidth * 0.6);
        } else if (screenHeght >= 720 && screenWidth >= 1000) {
            params.height = (int) (screenHeght * 0.62);
            params.width = (int) (screenWidth * 0.6);
        } else if (screenHeght >= 700 && screenWidth >= 900) {
            DebugLog.print(TAG, "onCreate: " + screenHeght + "--" + screenWidth);
            params.height = (int) (screenHeght * 0.66);
            params.width = (int) (screenWidth * 0.62);
        } else if (screenHeght >= 500 && screenWidth >= 900) {
            params.height = (int) (screenHeght * 0.64);
            params.width = (int) (screenWidth * 0.5);
        } else if (screenHeght >= 470 && screenWidth >= 790) {
            params.height = (int) (screenHeght * 0.79);
            params.width = (int) (screenWidth * 0.6);
        } else if (screenHeght >= 160 && screenWidth >= 140) {
            DebugLog.print(TAG, "onCreate: " + screenHeght + "--" + screenWidth);
            params.height = (int) (screenHeght * 0.8);
            params.width = (int) (screenWidth * 0.7);
        } else {
            DebugLog.print(TAG, "onCreate: " + screenHeght + "--" + screenWidth);
            params.height = (int) (screenHeght * 0.7);
            params.width = (int) (screenWidth * 0.6);
        }

        params.alpha = 1.0f;    //参数范围0到1
        params.dimAmount = 0f;     //dimAmount在0到1之间， 0表示不变暗，1表示全暗，默认是0.5
        getWindow().setAttributes(params);
        // Centring is applied after setAttributes, so it takes effect on top of the computed size.
        getWindow().setGravity(Gravity.CENTER);

        waitDialog = new ProgressDialog(this, 0, false);
        // Opened by SdkInit.onResume for a pending game login: it reports to that login's callback.
        if (LoginSelectActivity.sdkResultCallBack != null) {
            sdkResultCallBack = LoginSelectActivity.sdkResultCallBack;
        }
        // Fetched before initView, so onPause can rely on it once the screen is shown.
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // Called last, after the layout is set and the callback is chosen.
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DCTrackingAgent.pause(this);
        SdkPrefsUtils.setHistoryUserNames(RegisterActivity.this, historyUserName);
        // If the pause came from the screen turning off, home-finish is recorded as 2, the same
        // value onUserLeaveHint stores.
        if (!powerManager.isScreenOn()) {
            SdkPrefsUtils.setHomeFinish(this, 2);
        }
        finish();
        DebugLog.print(TAG, "onPause: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DCTrackingAgent.resume(this);
        // A copy: Android does not save the set it returned if that same set is changed and put back.
        historyUserName = new HashSet<String>(SdkPrefsUtils.getHistoryUserNames(RegisterActivity.this));
        // Resets the help-screen flag to 0 when this screen comes back.
        SdkPrefsUtils.setHelpActivity(RegisterActivity.this, 0);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (!isNotSetHomeFinish) {
            SdkPrefsUtils.setHomeFinish(this, 2);
            DebugLog.print(TAG, "onUserLeaveHint: ");
        }
        isNotSetHomeFinish = false;
    }

}
