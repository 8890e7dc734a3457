package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Cocos2d-x's org.cocos2dx.lib.Cocos2dxHelper (the engine is not part of this build):
 * only getActivity() and runOnGLThread(). The host activity registers itself on create; with no GL
 * thread here, GL-thread work runs on the main looper.
 */
public class Cocos2dxHelper {

    private static Activity sActivity;
    private static final Handler glHandler = new Handler(Looper.getMainLooper());

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
