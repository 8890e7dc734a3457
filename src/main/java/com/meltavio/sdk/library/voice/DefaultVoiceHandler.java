package com.meltavio.sdk.library.voice;

import android.app.Activity;

/**
 * The voice-chat hook of release builds: it does nothing.
 */
public class DefaultVoiceHandler implements SdkVoiceHandler {

    /**
     * The empty body means a call before each login costs nothing and cannot throw.
     */
    @Override
    public void init(Activity activity) {
    }
}
