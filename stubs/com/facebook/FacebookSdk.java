package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook core SDK (an outside service): it only records that it was started. */
public class FacebookSdk {
    private static volatile Context context;

    public static void sdkInitialize(Context applicationContext) {
        context = applicationContext;
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
