package com.meltavio.sdk.library.voice.txvoice;

import android.app.Activity;

import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

/**
 * The voice-chat hook picked in debug builds (SdkFlags.isDebug). Tencent's voice service is not
 * part of this build, so init only logs.
 */
public class TxVoiceHandler implements SdkVoiceHandler {

    /**
     * One shared handler; the private constructor leaves getInstance as the only way to reach it.
     */
    private static final TxVoiceHandler instance = new TxVoiceHandler();

    private TxVoiceHandler() {
    }

    public static TxVoiceHandler getInstance() {
        return instance;
    }

    @Override
    public void init(Activity activity) {
        // Only logs the activity; nothing is set up, so repeated calls change nothing.
        DebugLog.print("TxVoiceHandler", "init " + activity);
    }
}
