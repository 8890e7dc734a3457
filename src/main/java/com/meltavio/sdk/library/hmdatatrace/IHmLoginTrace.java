package com.meltavio.sdk.library.hmdatatrace;

import android.app.Activity;

/**
 * Login tracking hook, called before every channel login.
 */
public interface IHmLoginTrace {

    /**
     * Gets the activity the channel login is about to start from.
     */
    void onBefore(Activity activity);
}
