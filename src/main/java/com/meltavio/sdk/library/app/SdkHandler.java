/*
 * Public entry point of the SDK as a lazily created singleton that forwards calls to one SdkInit.
 * gameInit must run first because it builds that SdkInit. Login, pay, account change, exit dialog
 * and listener setters skip silently while it is null. Share, live player and all lifecycle
 * methods dereference it without a check, so they require gameInit to have run. Customer-service
 * and voice handlers are chosen by debug flags.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltavio.sdk.library.kefu.DefaultKefuHandler;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.kefu.qiyu.QiyuKefuHandler;
import com.meltavio.sdk.library.market.MarketHelper;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.FileLogger;
import com.meltavio.sdk.library.utils.SdkFlags;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.voice.DefaultVoiceHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;
import com.meltavio.sdk.library.voice.txvoice.TxVoiceHandler;

import java.util.HashMap;

/**
 *
 * @类说明:   提供SDK调用调用接口
 *
 */

public class SdkHandler {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built object from any
     * thread.
     */
    private static volatile SdkHandler instance = null;
    /**
     * Set only by gameInit; each call replaces the previous object, and later calls go to the new
     * one.
     */
    private SdkInit sdkInit;

    private SdkHandler() {
        super();
    }

    /**
     * 获取对象 保证单例模式
     * @return
     */
    public static SdkHandler getInstance() {
        if (instance == null) {
            synchronized (SdkHandler.class) {
                if (instance == null) {
                    instance = new SdkHandler();
                }
            }
        }

        return instance;
    }


    public void gameInit(Context context, String appID, String appKey, SdkResultCallBack callback) {
        FileLogger.getInstance().log("meltavio  SdkHandler   gameInit",0);
        // The callback given here is passed to SdkInit's constructor; this method itself reports
        // nothing.
        sdkInit = new SdkInit(context,appID,appKey,callback);
    }

    /**
     * Forwards to SdkInit, so it needs gameInit to have run.
     */
    private void setDebug(boolean isDebug) {
        sdkInit.setDebug(isDebug);
    }
    /**
     * 游戏登录
     * @param context
     * @param loginType
     */
    public  void gameLogin(final Context context, int loginType, SdkResultCallBack callback) {
        FileLogger.getInstance().log("handmobisdk   gamelogin",0);
        if(sdkInit !=null){
            sdkInit.gameLogin(context, loginType, callback);
        }else{
            // The temporary SdkInit is not stored, so each such call builds a new one. Any other
            // login type before gameInit returns without invoking the callback.
            if(loginType ==13) {  //未初始化时仅登录类型13可直接登录
                SdkInit sdkin = new SdkInit(context);
                sdkin.gameLogin(context, loginType, callback);
            }

        }


    }

    /**
     * 游戏支付
     * @param context
     * @param goodname
     * @param money
     * @param userPayInfo
     * @param sname
     * @param isNoLogin
     * @param callback
     */
    public void gamePay(final Context context, String goodname, double money, String userPayInfo,
                        String sid, String sname, int isNoLogin, SdkResultCallBack callback) {
        // Before gameInit the payment request is dropped and the callback is never invoked.
        if(sdkInit !=null){
            sdkInit.gamePay(context, goodname, money, userPayInfo, sid, sname, isNoLogin, callback);
        }
    }

    public void gameShare(int shareType, int shareScene, int shareTarget, Activity activity, String title, final String content, String imagePath,
                          String imageUrl, String targetUrl, SdkResultCallBack callback) {
        // No null check: calling this before gameInit throws NullPointerException.
        sdkInit.gameShare(shareType, shareScene, shareTarget, activity, title, content, imagePath, imageUrl, targetUrl, callback);
    }


    /**
     * 申请网络直播权限
     * @param activity 上下文对象
     * @param playerType
     * @param playerId
     */
    public void gameLivePlayer(final Activity activity,int playerType,String playerId,SdkResultCallBack resultCallBack){

        // Same precondition as gameShare: sdkInit must already exist.
        sdkInit.gameLivePlayer(activity, playerType, playerId,resultCallBack);



    }

    /**
     * 提交角色信息
     * @param roleInfo
     */
    public void submitRoleInfo(HashMap<String, String> roleInfo)
    {
    }

    private void creatRoleInfo(HashMap<String, String> roleInfo)
    {
    }

    private void upgradeRoleInfo(HashMap<String, String> roleInfo)
    {
    }

    /**
     * 切换账号
     * @param activity 上下文对象
     */
    public void changeAcount(final Context activity, SdkResultCallBack callback)
    {
        // Before gameInit nothing happens and the callback is not called.
        if(sdkInit != null){
            sdkInit.changeAcount(activity, callback);
        }
    }
    /**
     * 显示退出对话框
     * @param context 上下文对象
     * @param callback 回调函数
     */
    public void showExitDialog(Context context, final SdkResultCallBack callback)
    {
        if(sdkInit != null){
            // The exit dialog is shown only when the stored help flag is 0; for example, with a
            // value of 1 nothing is shown and the callback is never called.
            int help = SdkPrefsUtils.getHelpActivity(context);
            if(help == 0){
                sdkInit.showExitDialog(context, callback);
            }
        }
    }


    public void setSwitchAccountListener(SdkResultCallBack callback)
    {
        // Listeners set before gameInit are dropped, not queued for later.
        if(sdkInit != null){
            sdkInit.setSwitchAccountListener(callback);
        }
    }
    public void setBackToGameLoginListener(SdkResultCallBack callback)
    {
        if(sdkInit != null){
            sdkInit.setBackToGameLoginListener(callback);
        }
    }

    public void onPause(Activity activity) {
        // This and the other lifecycle forwarders below have no null check, so gameInit must have
        // run before the host activity calls them.
        sdkInit.onPause(activity);
    }

    public void onResume(Activity activity) {
        sdkInit.onResume(activity);
    }

    public void onDestroy(Activity activity) {
        sdkInit.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdkInit.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        sdkInit.onNewIntent(activity, intent);
    }

    public boolean onBackPressed(Activity activity) {
        // Returns SdkInit's answer unchanged; the caller uses it to decide whether the back press
        // was consumed.
        return sdkInit.onBackPressed(activity);
    }

    public void onRestart(Activity activity) {
        sdkInit.onRestart(activity);
    }

    public void onStart(Activity activity) {
        sdkInit.onStart(activity);
    }

    public void onStop(Activity activity) {
        sdkInit.onStop(activity);
    }

    //调内部客服
    public SdkKefuHandler getSdkKefuInstance() {
        DebugLog.print("kefu", SdkFlags.isTestdemoDebug +"");
        // With isTestdemoDebug set, the shared Qiyu instance is returned; otherwise a new default
        // handler is created on each call.
        if (SdkFlags.isTestdemoDebug){
            return QiyuKefuHandler.getInstance();
        }

        return new DefaultKefuHandler();
    }

    //调内部语聊
    public SdkVoiceHandler getSdkVoiceInstance(){
        DebugLog.print("voice", SdkFlags.isDebug +"");
        // Voice uses SdkFlags.isDebug, a different flag from the one that picks the
        // customer-service handler.
        if (SdkFlags.isDebug){
            return  TxVoiceHandler.getInstance();
        }
        return new DefaultVoiceHandler();
    }

    public String getGamePublishChannel(Context context){
        // Does not use sdkInit, so this works before gameInit.
        return AppUtil_OuterAccess.getGamePublishChannel(context);
    }

    public void goToMarket(Activity activity, String packageName, SdkResultCallBack callback) {
        // Goes straight to MarketHelper without sdkInit, so it also works before gameInit.
        MarketHelper.getInstance().goToMarket(activity, packageName, callback);
    }


}
