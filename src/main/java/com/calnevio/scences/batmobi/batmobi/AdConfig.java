/*
 * Keeps the ad SDK's context, app key and test id in static fields; init sets them and
 * StrategyManager reads them when it builds a request.
 */
package com.calnevio.scences.batmobi.batmobi;

import android.content.Context;
import android.text.TextUtils;

import com.calnevio.scences.batmobi.batmobi.config.OptionsBuilder;
import com.calnevio.scences.business.util.Logger;

/** The ad SDK's settings: the application and the options it was started with. */
public class AdConfig {
    private static Context context;
    private static String appKey;
    private static int testId;

    /** The app key is the options' one; the given key is used only when the options have none. */
    public static void init(Context context, String defaultAppKey, OptionsBuilder.Options options) {
        // Keeps the application context rather than the caller's, so an activity passed in isn't
        // held beyond its life.
        AdConfig.context = context.getApplicationContext();
        // A null or empty options key falls back to the default. Options key "" with default "k1"
        // gives "k1"; options key "k2" gives "k2".
        appKey = TextUtils.isEmpty(options.appKey) ? defaultAppKey : options.appKey;
        testId = options.testId;
    }

    /** Turns on the SDK's debug log. */
    public static void setDebug(boolean debug) {
        Logger.DEBUG = debug;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    /** 0 outside test mode. */
    public static int getTestId() {
        return testId;
    }
}
