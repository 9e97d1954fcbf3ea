/*
 * Static access to one private preferences file. Writes go through apply, which changes the
 * in-memory values at once and saves to disk in the background. clear sorts keys by the install
 * prefix.
 */
package com.dorbetor.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The strategy SDK's SharedPreferences file: cached strategy data and the install keys
 * (sp_key_install_*), which clear() keeps.
 */
public class StrategyPrefs {

    private static final String INSTALL_KEY_PREFIX = "sp_key_install_";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("strategy_prefs", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /** Drops the cached strategy data. */
    public static void clear(Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // All removals share one editor and one apply. Example: with sp_key_install_utm_source and
        // strategy_cache stored, only strategy_cache is removed.
        for (String key : preferences.getAll().keySet()) {
            // The prefix test is case-sensitive.
            if (!key.startsWith(INSTALL_KEY_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
