package app.ad.core;

import org.json.JSONObject;

/**
 * Takes the config server's answer for a location into StyleCache and starts the pool of the unit
 * its strategy names.
 */
public class StrategyHolder {

    /** A strategy's rules and the unit (network, placement) it shows. */
    public static class AdStrategyInfo extends StrategyParser.StrategyConfig {
        private final String unitId;
        private final String adapterName;
        private final String placementId;
        private final int showTime;
        private final String channel;
        private final boolean allowed;
        private final int cooldownSeconds;
        private final int floatWidth;
        private final int floatHeight;

        AdStrategyInfo(JSONObject json) {
            super(json);
            unitId = json.optString("unit_id", null);
            adapterName = json.optString("adapter", null);
            placementId = json.optString("placement", null);
            showTime = json.optInt("show_time");
            channel = json.optString("channel");
            allowed = json.optBoolean("allowed");
            cooldownSeconds = json.optInt("cooldown_seconds");
            floatWidth = json.optInt("float_width");
            floatHeight = json.optInt("float_height");
        }

        public String getUnitId() {
            return unitId;
        }

        public String getAdapterName() {
            return adapterName;
        }

        public String getPlacementId() {
            return placementId;
        }

        public int getShowTime() {
            return showTime;
        }

        public String getChannel() {
            return channel;
        }

        public boolean isAllowed() {
            return allowed;
        }

        /** Seconds after a transition ad shows at a location before another may show there. */
        public int getCooldownSeconds() {
            return cooldownSeconds;
        }

        public int getFloatWidth() {
            return floatWidth;
        }

        public int getFloatHeight() {
            return floatHeight;
        }
    }

    /** Reads the "strategy" of one location's answer; an answer without one leaves the location without ads. */
    public static void fill(int eventId, JSONObject answer) {
        JSONObject json = answer == null ? null : answer.optJSONObject("strategy");
        if (json != null) {
            StrategyParser strategy = new StrategyParser(json);
            StyleCache.getInstance().putStyle(eventId, strategy);
            AdPoolManager.getInstance().startPool((AdStrategyInfo) strategy.getConfig());
        }
    }
}
