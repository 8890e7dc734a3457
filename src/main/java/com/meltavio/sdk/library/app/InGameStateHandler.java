/*
 * Handles the in-game configuration response as a Message whose what is 1 with the response text
 * in obj, or -1 on request failure. When the JSON state is 1, it sets GameSession state to 1. It
 * then stores the floating view mode and side, update info, default login kinds, the recommend
 * flag and the log upload switch in SdkPrefsUtils, and signals sdkInit's flow view handler. Every
 * other outcome, including an exception from a missing key or bad JSON, sets GameSession state to
 * -1.
 */
package com.meltavio.sdk.library.app;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.GameSession;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.utils.UpdateChecker;
import com.meltavio.sdk.library.widget.MoveView;

import org.json.JSONObject;

class InGameStateHandler extends Handler {
    final SdkInit sdkInit;



    InGameStateHandler(SdkInit sdkInit) {
        this.sdkInit = sdkInit;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //msg.what的值有两个返回：1（请求数据成功），-1 (请求数据失败)
        if (msg.what == 1) {
            try {
                JSONObject object = new JSONObject(msg.obj.toString());
                int code = object.getInt("state");
                if (code == 1) { //请求成功  解析数据
                    // State is set to 1 before the data is read, so a later exception sets it back
                    // to -1 while any preferences already written stay written.
                    GameSession.getInstance().setState(1);
                    JSONObject dataobj = object.getJSONObject("data");
                    DebugLog.print("test", "ingame:" + dataobj.toString());
                    // "sfw" selects the floating view mode. Values 2 and 3 store isLeft 1 and
                    // initial position 1; values 1, 4 and 5 store isLeft 0 and position 0; any
                    // other value stores the mode but leaves the side unchanged. For example, sfw
                    // 3 gives isLeft 1.
                    int showMoveViewState = dataobj.getInt("sfw");
                    DebugLog.print("SdkInit", "INGAME_URL: " + showMoveViewState);
                    SdkPrefsUtils.setShowMoveView(SdkInit.context, showMoveViewState);
                    if (showMoveViewState == 2 ||
                            showMoveViewState == 3) {
                        SdkPrefsUtils.setIsLeft(SdkInit.context, 1);
                        MoveView.setShowViewInitPosition(1);
                    } else if (showMoveViewState == 4 || showMoveViewState == 1) {
                        SdkPrefsUtils.setIsLeft(SdkInit.context, 0);
                        MoveView.setShowViewInitPosition(0);
                    } else if (showMoveViewState == 5) {
                        SdkPrefsUtils.setIsLeft(SdkInit.context, 0);
                        MoveView.setShowViewInitPosition(0);
                    }

                    // Sends message 0 once the mode and side are stored; this happens before vinfo
                    // is read, so a later parsing error does not undo it.
                    sdkInit.flowViewServiceHandler.sendEmptyMessage(0);

                    JSONObject vinfo = dataobj.getJSONObject("vinfo");
                    DebugLog.print("SdkInit", "handleMessage:1 vinfo=" + vinfo.toString());
                    int lastVer = vinfo.getInt("lastVer");
                    // A lastVer of 0 or less skips update handling. Otherwise forcedUpdate,
                    // downUrl and verName are required keys, and an empty downUrl still skips the
                    // update check.
                    if (lastVer > 0) {

                        int forcedUpdate = vinfo.getInt("forcedUpdate");
                        String downUrl = vinfo.getString("downUrl");
                        String verName = vinfo.getString("verName");
                        DebugLog.print("SdkInit", "handleMessage:2 vinfo=" + vinfo.toString());

                        if (!TextUtils.isEmpty(downUrl)) {
                            UpdateChecker updateChecker = new UpdateChecker(SdkInit.context);
                            updateChecker.checkUpdate(lastVer, forcedUpdate, downUrl, verName);
                        }
                    }

                    //一级默认选项
                    String firstkind = dataobj.getString("firstkind");
                    // getString throws on a missing "firstkind" or "secondkind", which ends the
                    // parse and sets state to -1.
                    SdkPrefsUtils.setSelectLoginFirstKind(SdkInit.context, firstkind);
                    //二级默认选择选项
                    String secondkind = dataobj.getString("secondkind");
                    SdkPrefsUtils.setSelectLoginSecondKind(SdkInit.context, secondkind);
                    int recommend = dataobj.getInt("recommend");
                    SdkPrefsUtils.setRecommendVisibleOnSettingPage(SdkInit.context, recommend);

                    //打开日志收集
                    if (dataobj.has("simple_switch")) {
                        // "simple_switch" is optional; when it is present but lacks "log_switch",
                        // the upload switch is stored as 0.
                        JSONObject simpleSwitch=dataobj.getJSONObject("simple_switch");
                        int switchLog=simpleSwitch.optInt("log_switch", 0);
                            SdkPrefsUtils.setDoOpenLogUpload(SdkInit.context, switchLog);
                    }
                } else if (code == 0) { //请求失败
                    // A state of 0 and any other state other than 1 have the same result of -1;
                    // only the log line differs.
                    DebugLog.print("SdkInit", "INGAME_URL:state == 0: inGameFail");
                    GameSession.getInstance().setState(-1);
                }else{
                    GameSession.getInstance().setState(-1);
                }
            } catch (Exception e) {
                GameSession.getInstance().setState(-1);
                e.printStackTrace();
                DebugLog.print("SdkInit", "INGAME_URL:Exception： inGameFail");
            }
        } else { //请求失败
            // Any what other than 1, such as the -1 from LoginHttpCallback.onFailure, counts as a
            // failed request.
            GameSession.getInstance().setState(-1);
        }
    }
}
