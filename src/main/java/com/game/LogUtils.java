package com.game;

import android.util.Log;

/**
 * Every method logs under tag "GSDK" and does nothing unless isTest is true, which GameApplication
 * sets from debug_mode.
 */
public class LogUtils {

    private static final String TAG = "GSDK";
    public static boolean isTest = false;

    public static void setIsTest(boolean isTest) {
        LogUtils.isTest = isTest;
    }


    public static void i(String msg) {
        if (isTest) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isTest) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isTest) {
            Log.e(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (isTest) {
            Log.w(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (isTest) {
            Log.v(TAG, msg);
        }
    }
}
