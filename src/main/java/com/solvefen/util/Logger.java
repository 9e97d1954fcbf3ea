/*
 * Writes each message to logcat at debug level under the tag UpdateLib.
 */
package com.solvefen.util;

import android.util.Log;

/**
 * The update library's log.
 */
public class Logger {

    private static final String TAG = "UpdateLib";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
