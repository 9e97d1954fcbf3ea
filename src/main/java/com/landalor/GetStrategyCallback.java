/*
 * Adapts StrategyManager's one-argument callback to the two-argument StrategyCallback. It
 * remembers which request key the answer belongs to.
 */
package com.landalor;

import com.calnevio.scences.batmobi.batmobi.strategy.StrategyManager;

/** Hands the strategy for its key on to AdController.strategyCallback. */
class GetStrategyCallback implements StrategyManager.Callback {
    private final int key;

    GetStrategyCallback(int key) {
        this.key = key;
    }

    @Override
    public void onStrategy(String strategy) {
        // AdController.strategyCallback is read when the answer arrives, not at creation. It must
        // be set by then, and a callback swapped in meanwhile gets the answer.
        AdController.strategyCallback.onStrategy(key, strategy);
    }
}
