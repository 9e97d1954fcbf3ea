/*
 * Builds a strategy from its JSON object: the id and level are read directly, and the same object
 * is handed to StrategyHolder.AdStrategyInfo for the settings.
 */
package app.ad.core;

import org.json.JSONObject;

/**
 * One location's ad strategy, read from the "strategy" object of the config server's answer:
 * its id and level, and its settings (always a StrategyHolder.AdStrategyInfo).
 */
public class AdStrategy {

    /** The settings of a strategy; version is the strategy's revision. */
    public static class StrategyConfig {
        private final int version;

        StrategyConfig(JSONObject json) {
            // optInt gives 0 when version is missing or is not a number.
            version = json.optInt("version");
        }

        public int getVersion() {
            return version;
        }
    }

    private final int strategyId;
    private final int strategyLevel;
    private final StrategyConfig config;

    public AdStrategy(JSONObject json) {
        // A missing id or level reads as 0, so a strategy without them still builds.
        strategyId = json.optInt("id");
        strategyLevel = json.optInt("level");
        config = new StrategyHolder.AdStrategyInfo(json);
    }

    public StrategyConfig getConfig() {
        return config;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public int getStrategyLevel() {
        return strategyLevel;
    }
}
