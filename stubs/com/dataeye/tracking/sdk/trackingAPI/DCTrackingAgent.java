package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DataEye tracking agent, which no registry serves: it keeps the events it is
 * told in memory (readable through events()) and names the device by its Android id.
 */
public class DCTrackingAgent {

    private static final List<String> EVENTS = new ArrayList<String>();

    static synchronized void record(String event) {
        EVENTS.add(event);
    }

    public static synchronized List<String> events() {
        return new ArrayList<String>(EVENTS);
    }

    public static void pause(Context context) {
        record("pause " + context.getClass().getSimpleName());
    }

    public static void resume(Context context) {
        record("resume " + context.getClass().getSimpleName());
    }

    public static String getUID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
