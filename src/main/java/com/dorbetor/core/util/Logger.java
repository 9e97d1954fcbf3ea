/*
 * A pass-through to android.util.Log with tags the caller chooses; unlike the business Logger,
 * debug here is never gated.
 */
package com.dorbetor.core.util;

import android.util.Log;

/**
 * The strategy SDK's log.
 */
public class Logger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
