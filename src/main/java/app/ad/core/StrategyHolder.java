/*
 * Parses each service's strategy JSON, stores it in StrategyCache under the number that follows
 * "service_", then starts the unit pool for that strategy in AdPoolManager. AdStrategyInfo reads
 * the unit and its timing rules from the same JSON object, after the superclass has parsed the
 * StrategyConfig fields.
 */
package app.ad.core;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Takes the config server's answer for a location into StrategyCache and starts the pool of the unit
 * its strategy names.
 */
public class StrategyHolder {

    /** A strategy's rules and the unit (network, placement) it shows. */
    public static class AdStrategyInfo extends AdStrategy.StrategyConfig {
        private final String unitId;
        private final String adapterName;
        private final String placementId;
        private final int showTime;
        private final String channel;
        private final boolean allowed;
        private final int cooldownSeconds;
        private final int floatWidth;
        private final int floatHeight;
        private final int initialDelayMinutes;
        private final int delayMinutes;
        private final boolean paidOnly;

        /**
         * Missing keys fall back to defaults: unit_id, adapter and placement to null, channel to
         * the empty string, numbers to 0 and flags to false. For example, {"cooldown_seconds": 30}
         * gives a 30-second cooldown with no delays and allowed false.
         */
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
            initialDelayMinutes = json.optInt("initial_delay_minutes");
            delayMinutes = json.optInt("delay_minutes");
            paidOnly = json.optBoolean("paid_only");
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

        /** Treasure box: minutes from bind to the first countdown's end. */
        public int getInitialDelayMinutes() {
            return initialDelayMinutes;
        }

        /** Treasure box: minutes of the countdown that starts when a box video closes. */
        public int getDelayMinutes() {
            return delayMinutes;
        }

        public boolean isPaidOnly() {
            return paidOnly;
        }
    }

    /**
     * Takes the config server's answer: the "strategy" of each "service_<id>" object becomes the
     * strategy of location id. A service without one leaves that location without ads.
     */
    public static void fill(JSONObject answer) {
        // Skips keys without the "service_" prefix, and services whose value or "strategy" entry
        // isn't a JSON object. fill only adds or replaces cache entries; it never removes one.
        for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject service = answer.optJSONObject(key);
            JSONObject json = service == null ? null : service.optJSONObject("strategy");
            if (key.startsWith("service_") && json != null) {
                AdStrategy strategy = new AdStrategy(json);
                // The id is the text after the eight-character prefix, so "service_12" gives 12. A
                // suffix that isn't an integer throws NumberFormatException out of fill, and the
                // remaining keys are not read.
                StrategyCache.getInstance().putStrategy(Integer.parseInt(key.substring(8)), strategy);
                // The strategy is already in the cache when its pool starts. If getConfig returns
                // anything other than an AdStrategyInfo, the cast throws ClassCastException and
                // fill stops there.
                AdPoolManager.getInstance().startPool((AdStrategyInfo) strategy.getConfig());
            }
        }
    }
}
