/*
 * Stores the group id in a volatile field, so once set it is visible across threads.
 */
package com.calnevio.scences.batmobi.batmobi.abtest;

/** Keeps the A/B test group the game is in. */
public class ABTestManager {
    private static volatile String testId;

    public static void setTestId(String id) {
        testId = id;
    }
}
