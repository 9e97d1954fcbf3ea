/*
 * Collects an app key and a test id through chained setters. build copies the current values, so
 * later setter calls don't change options already built.
 */
package com.calnevio.scences.batmobi.batmobi.config;

/** Builds the options the ad SDK is started with. */
public class OptionsBuilder {
    private String appKey;
    /**
     * If never set, appKey stays null, so AdConfig.init falls back to its default key, and testId
     * stays 0.
     */
    private int testId;

    public static class Options {
        public final String appKey;
        public final int testId;

        Options(String appKey, int testId) {
            this.appKey = appKey;
            this.testId = testId;
        }
    }

    public OptionsBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public OptionsBuilder setTestId(int testId) {
        this.testId = testId;
        return this;
    }

    public Options build() {
        return new Options(appKey, testId);
    }
}
