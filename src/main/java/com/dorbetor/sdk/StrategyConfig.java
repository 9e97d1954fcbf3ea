/*
 * Each getInstance call builds a new object holding the application context, so it never holds an
 * Activity. Every read goes straight to StrategyPrefs, so a stored change is seen at once.
 */
package com.dorbetor.sdk;

import android.content.Context;

import com.dorbetor.core.util.StrategyPrefs;

/**
 * The strategy SDK's settings. The utm source is the one stored from the install referrer; the
 * settings live in StrategyPrefs, so this object holds nothing but the context to read them.
 */
public class StrategyConfig {

    private final Context context;

    private StrategyConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StrategyConfig getInstance(Context context) {
        return new StrategyConfig(context);
    }

    public String getUtmSource() {
        // The key carries the install prefix, so StrategyPrefs.clear leaves it alone. The default
        // when it is unset is the empty string.
        return StrategyPrefs.getPreferences(context).getString("sp_key_install_utm_source", "");
    }
}
