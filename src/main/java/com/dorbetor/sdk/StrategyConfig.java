package com.dorbetor.sdk;

import android.content.Context;

import com.dorbetor.core.util.StrategyPrefs;

/**
 * The strategy SDK's settings. The utm source is the one stored from the install referrer.
 */
public class StrategyConfig {

    private static StrategyConfig instance;

    private final Context context;

    private StrategyConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StrategyConfig getInstance(Context context) {
        if (instance == null) {
            instance = new StrategyConfig(context);
        }
        return instance;
    }

    public String getUtmSource() {
        return StrategyPrefs.getPreferences(context).getString("sp_key_install_utm_source", "");
    }
}
