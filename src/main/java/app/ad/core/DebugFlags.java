/*
 * Puts the SDK's logcat output behind one switch, under the tag GameSdk.
 */
package app.ad.core;

import android.util.Log;

/**
 * The SDK's debug log: info and warn print only while enabled, which AdSettings.setDebugMode sets.
 */
public class DebugFlags {
    private static final String TAG = "GameSdk";
    /**
     * Volatile, so a change made on one thread is seen by loggers on the others.
     */
    public static volatile boolean enabled;

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }
}
