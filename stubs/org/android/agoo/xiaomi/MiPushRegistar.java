package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Xiaomi's push registration, which no registry serves: with no Xiaomi push service
 * on this device, it only logs the request.
 */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "no Xiaomi push service here; app id " + appId);
    }
}
