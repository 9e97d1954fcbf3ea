/*
 * Implementations get the request key back, so each answer can be matched to its request.
 */
package com.landalor.ads;

/** Receives the strategy getStrategy asked for (null when the request failed). */
public interface StrategyCallback {
    void onStrategy(int key, String strategy);
}
