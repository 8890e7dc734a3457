package com.meltavio.sdk.library.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

/**
 * Live push screen (gameLivePlayer type 1): shows hand_layout_txlivepusherview over the game, its
 * video_view being where the camera preview goes. Tencent's live SDK (camera, encoder, RTMP) is
 * not part of this build, so the view stays empty.
 */
public class TXLivePusherView {

    private static final String TAG = "TXLivePusherView";

    public void startPublishRtmp(Activity activity, int type, String liveRoomData, SdkResultCallBack callBack) {
        DebugLog.print(TAG, "startPublishRtmp " + liveRoomData);
        // Each call inflates and adds another view; unlike the player, an earlier one stays
        // attached.
        View view = View.inflate(activity, SdkPrefsUtils.getResourceId("hand_layout_txlivepusherview", "layout",
                activity.getPackageName(), activity), null);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("liveRoomData", liveRoomData);
        // Answers success right away, echoing type and liveRoomData back in the bundle.
        callBack.onSuccess(bundle);
    }
}
