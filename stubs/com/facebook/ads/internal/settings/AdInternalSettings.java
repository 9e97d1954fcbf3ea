package com.facebook.ads.internal.settings;

/** Stand-in for Facebook Audience Network (an ad service, not rebuilt): its test-mode switch. */
public class AdInternalSettings {
    public static boolean testMode;

    public static void setTestMode(boolean testMode) {
        AdInternalSettings.testMode = testMode;
    }
}
