/*
 * A thin wrapper over android.util.Log under one tag. debug is gated by the static DEBUG switch,
 * while log always writes at info level.
 */
package com.calnevio.scences.business.util;

import android.util.Log;

/**
 * The business library's log. DEBUG also decides whether swallowed exceptions are printed.
 */
public class Logger {

    private static final String TAG = "business";

    /**
     * Public and non-final: any code can change it at runtime, and that affects every later debug
     * call.
     */
    public static boolean DEBUG = false;

    /** Logs only while DEBUG is on. */
    public static void debug(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
