/*
 * Receives answers that the WeChat SDK delivers after a share, favorite or login request and
 * relays them to the game through a static SdkResultCallBack. Share and collection answers are
 * reported at once. A successful login answer carries an authorization code, which is posted to
 * the server's wxlogin endpoint with a LoginHandler, and the activity finishes without waiting.
 * The static callback, LoginSelectActivity and username history list are set by other SDK code and
 * read later by LoginHandler and LoginPopupTask, so they must be set before the request; a null
 * callback closes the screen silently.
 */
package com.meltavio.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.meltavio.sdk.library.app.AppDataLoader;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.http.RequestData;
import com.meltavio.sdk.library.d.ApiUrls;
import com.meltavio.sdk.library.d.DeviceInfo;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.track.TrackParams;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WXEntryActivity extends Activity{
	private static final String TAG = "WXEntryActivity";

    private IWXAPI api;
    static SdkResultCallBack sdkResultCallBack;
    static LoginSelectActivity loginSelectActivity;
    /**
     * Shared username history, newest first; LoginHandler moves names to index 0 and
     * saveUsernameToSp trims it to 10 entries.
     */
    static List<String> hisUsernameLists;

    /**
     * Progress bar looked up in onCreate and cleared in onDestroy and by LoginHandler; the delayed
     * thread checks it for null before each use.
     */
    ProgressBar id_wxentry_pb;

    public static void setLoginSelectActivity(LoginSelectActivity activity){
        loginSelectActivity = activity;
    }

    /**
     * The list is kept by reference, not copied, so changes made here are visible to the caller
     * that passed it in.
     */
    public static void setHisUsernameLists(List<String> mHisUsernameLists){
        hisUsernameLists = mHisUsernameLists;
        DebugLog.print("testList", "setHisUsernameLists:" + hisUsernameLists.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkPrefsUtils.setLoginBind(WXEntryActivity.this, 0);


        // Layout and view ids are resolved by name against the package of the activity that
        // initialized the SDK, not against this activity.
        setContentView(SdkPrefsUtils.getResourceId("hand_activity_wxentry", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        if(SdkPrefsUtils.getDoPortrait(WXEntryActivity.this) == 1) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        SdkPrefsUtils.setLoginType(WXEntryActivity.this, 0);
        DebugLog.print(TAG, "onCreate: handleMessage");
        id_wxentry_pb = findViewById(SdkPrefsUtils.getResourceId("id_wxentry_pb", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        handleIntent(getIntent());


	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        id_wxentry_pb = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (sdkResultCallBack == null) {
            // No game waits for the answer, e.g. after a process restart.
            finish();
            return;
        }
        DebugLog.print(TAG, "onCreate: handleMessage="+ intent.toString());
        // The response fields errCode, transaction and code are read from the intent extras the
        // SDK delivered.
        SendAuth.Resp resp=new SendAuth.Resp(intent.getExtras());
        DebugLog.print(TAG, "handleIntent: ===="+resp.errCode);

        if(resp.errCode == BaseResp.ErrCode.ERR_OK){
            DebugLog.print(TAG, "handleIntent: code received");
            // The transaction tag selects the branch: "share" and "collection" are answered
            // directly, and anything else, including null, is treated as a login.
            if(resp.transaction != null && resp.transaction.equals("share"))
            {
                DebugLog.print(TAG, "分享成功");
                Bundle mBundle = new Bundle();
                mBundle.putString("share", "分享成功");
                sdkResultCallBack.onSuccess(mBundle);
                finish();
                return;
            }else if(resp.transaction != null && resp.transaction.equals("collection"))
            {
                DebugLog.print(TAG, "收藏成功");
                Bundle mBundle = new Bundle();
                mBundle.putString("share", "收藏成功");
                sdkResultCallBack.onSuccess(mBundle);
                finish();
                return;
            }else{
                RequestData requestData = new RequestData();
                requestData.put("appid", SdkPrefsUtils.getAppId(this)+"");
                requestData.put("wxAppId", SdkPrefsUtils.getWxId(WXEntryActivity.this));
                requestData.put("wxAppSecret", SdkPrefsUtils.getStoredValueDecoded(WXEntryActivity.this));
                requestData.put("channelId", SdkPrefsUtils.getAdKey(WXEntryActivity.this));
                requestData.put("deviceId", SdkPrefsUtils.loadDeviceId(WXEntryActivity.this));
                requestData.put("sversion", DeviceInfo.getSdkVersion()+"");
                requestData.put("code", resp.code);
                requestData.put("refToken", "");
                // Tracking parameters are attached only when data recording is switched on, which
                // means a stored value of 1.
                if(SdkPrefsUtils.getDoOpenDataRecord(WXEntryActivity.this) == 1) {
                    requestData.put("track_data", TrackParams.getInstance().getBaseParams(this));
                }

                DebugLog.print(TAG, "=============================");
                // A separate thread waits 15 seconds and then shows the progress bar at 90 if
                // nothing has cleared it by then.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(15*1000);
                            if (id_wxentry_pb != null) {
                                id_wxentry_pb.setVisibility(View.VISIBLE);
                            }
                            if (id_wxentry_pb != null) {
                                id_wxentry_pb.setProgress(90);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                DebugLog.print(TAG, "handleIntent: ===============start");
                // The handler is created here on the main thread, so its messages are handled
                // there; finish follows right away without waiting for the reply.
                AppDataLoader.loadAppData(ApiUrls.baseUrl + "/api/wxlogin", requestData, new LoginHandler(this));

                finish();
            }

        }else{
            if(resp.transaction != null && resp.transaction.equals("share"))
            {
                DebugLog.print(TAG, "分享失败");
                sdkResultCallBack.onFailture(0, "分享失败");
                finish();
                return;
            }else if(resp.transaction != null && resp.transaction.equals("collection"))
            {
                DebugLog.print(TAG, "收藏失败");
                sdkResultCallBack.onFailture(0, "收藏失败");
                finish();
                return;
            }else{
                DebugLog.print(TAG, "handleMessage: =====5======end");
                sdkResultCallBack.onFailture(0, "登录失败，请重试");
                finish();
            }
        }

        // Reached only by the two login branches, since the share and collection paths return
        // early.
        SdkPrefsUtils.setLoginType(WXEntryActivity.this, 0);
    }

    public static void setSdkResultCallBack(SdkResultCallBack mSdkResultCallBack) {
        DebugLog.print(TAG, "====setSdkResultCallBack======");
        sdkResultCallBack = mSdkResultCallBack;
    }

    /**
     * Reapplies the saved orientation: portrait when the stored flag is 1, sensor landscape
     * otherwise.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(SdkPrefsUtils.getDoPortrait(WXEntryActivity.this) == 1) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        DebugLog.print(TAG, "============onConfigurationChanged: ");
    }

    /**
     * Trims the history to its first 10 names and deletes the stored value keyed by each removed
     * name. The rest are saved as "index#name" strings so their order survives the unordered set.
     * For example, 12 names drop indices 11 and 10 and keep "0#..." through "9#...".
     */
    public void saveUsernameToSp(){
        Set<String> sets = new HashSet<String>();
        if(hisUsernameLists.size() > 10){
            while(1 <= (hisUsernameLists.size()-10)){
                SdkPrefsUtils.removeValue(this, hisUsernameLists.get(hisUsernameLists.size()-1));
                hisUsernameLists.remove(hisUsernameLists.size()-1);
            }
        }
        for(int i = 0 ; i < hisUsernameLists.size(); i++){
            sets.add(i+"#"+hisUsernameLists.get(i));
            DebugLog.print(TAG, i+"#"+hisUsernameLists.get(i));
        }
        SdkPrefsUtils.setHisUserNameSet(this, sets);
        DebugLog.print(TAG, "onDestroy:"+hisUsernameLists.toString());
    }


}
