package com.calnevio.scences.batmobi.batmobi.abtest;

/** Takes the A/B test group the game is in; nothing in the tree reads it. */
public class ABTestManager {
    public static void setTestId(String id) {
    }
}
