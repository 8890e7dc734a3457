package com.meltavio.sdk.library.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

/**
 * Live play screen (gameLivePlayer type 2): shows hand_layout_txliveplayerview over the game, its
 * video_view being where the stream is drawn. Tencent's live SDK (decoder, renderer) is not part
 * of this build, so the view stays empty. One player at a time: a new initData replaces the last.
 */
public class TXLivePlayerView {

    private static final String TAG = "TXLivePlayerView";
    private static final TXLivePlayerView instance = new TXLivePlayerView();
    private View view;

    private TXLivePlayerView() {
    }

    public static TXLivePlayerView getInstance() {
        return instance;
    }

    public void initData(Activity activity, int type, String liveRoomData, SdkResultCallBack callBack) {
        DebugLog.print(TAG, "initData " + liveRoomData);
        // Takes the previous player off its parent, so after a second initData only one layout is
        // on screen.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Inflated with a null root, so the layout params given to addContentView below decide its
        // size.
        view = View.inflate(activity, SdkPrefsUtils.getResourceId("hand_layout_txliveplayerview", "layout",
                activity.getPackageName(), activity), null);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("liveRoomData", liveRoomData);
        // Success is reported at once, echoing type and liveRoomData; it does not wait on any
        // stream.
        callBack.onSuccess(bundle);
    }
}
