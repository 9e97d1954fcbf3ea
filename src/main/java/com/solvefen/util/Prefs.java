/*
 * Stores and reads long values in the private SharedPreferences file solvefen_update. put uses
 * apply, so getLong sees the value at once while the disk write happens in the background.
 */
package com.solvefen.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The update library's SharedPreferences file.
 */
public class Prefs {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("solvefen_update", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return preferences(context).getLong(key, defValue);
    }
}
