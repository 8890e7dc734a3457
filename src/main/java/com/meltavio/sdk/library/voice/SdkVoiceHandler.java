package com.meltavio.sdk.library.voice;

import android.app.Activity;

/**
 * The voice-chat hook; init runs with the game's activity just before each channel login.
 */
public interface SdkVoiceHandler {

    /**
     * Runs again before every channel login, so an implementation must cope with repeated calls.
     */
    void init(Activity activity);
}
