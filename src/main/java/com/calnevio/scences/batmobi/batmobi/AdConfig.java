package com.calnevio.scences.batmobi.batmobi;

import android.content.Context;

import com.calnevio.scences.batmobi.batmobi.config.OptionsBuilder;

/** The ad SDK's settings: the application it was started with. */
public class AdConfig {
    private static Context context;

    /** Nothing in the tree reads the app key, the options or the debug switch. */
    public static void init(Context context, String defaultAppKey, OptionsBuilder.Options options) {
        AdConfig.context = context.getApplicationContext();
    }

    public static void setDebug(boolean debug) {
    }

    public static Context getContext() {
        return context;
    }
}
