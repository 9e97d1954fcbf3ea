/*
 * Reads untyped values from a private SharedPreferences file, so callers cast the result to the
 * type they stored.
 */
package com.calnevio.scences.business.util;

import android.content.Context;

/**
 * The business library's settings, kept in one SharedPreferences file. A key that is not stored
 * answers the given default.
 */
public class Preferences {

    private static final String NAME = "business_preferences";

    public static Object get(Context context, String key, Object defValue) {
        // Looking the key up in getAll lets one method serve every stored type without knowing it
        // in advance.
        Object value = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getAll().get(key);
        return value != null ? value : defValue;
    }
}
