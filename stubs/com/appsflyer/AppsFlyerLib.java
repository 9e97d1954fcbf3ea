package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer attribution SDK (an outside service): it records what it is told,
 * so a run can read it back.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Each tracked event as its name and values, in order. */
    public final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();
    public int trackingStarts;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized void startTracking(Application application) {
        trackingStarts++;
    }

    public synchronized void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // Kept in memory only, where the real SDK sends each event to its servers.
        events.add(new HashMap.SimpleEntry<>(eventName, eventValues));
    }

    /** The SDK version this stand-in takes the place of (the one GameSdk asks for). */
    public String getSdkVersion() {
        return "4.8.9";
    }
}
