package com.gun.remote;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the remote-config SDK (an outside service): it records the activity it is
 * registered with and the app key it was started with.
 */
public class RemoteManager {
    public static volatile Activity registered;
    public static volatile String appKey;

    public static void register(Activity activity) {
        registered = activity;
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void unregister(Activity activity) {
        if (registered == activity) {
            registered = null;
        }
    }
}
