package com.game;

import android.util.Log;

/**
 * Every method logs under tag "GSDK" and does nothing unless isTset is true, which GameApplication
 * sets from debug_mode.
 */
public class LogUtils {

    private static final String TAG = "GSDK";
    public static boolean isTset = false;

    public static void setIsTset(boolean isTset) {
        LogUtils.isTset = isTset;
    }


    public static void i(String msg) {
        if (isTset) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isTset) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isTset) {
            Log.e(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (isTset) {
            Log.w(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (isTset) {
            Log.v(TAG, msg);
        }
    }
}
