/*
 * Maps location ids to their strategies in one static, thread-safe map; StrategyHolder.fill writes
 * to it and any thread may read from it.
 */
package app.ad.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad strategy of each location (trigger) id, as the config server last gave it.
 */
public class StrategyCache {
    private static final StrategyCache instance = new StrategyCache();
    private static final Map<Integer, AdStrategy> strategies = new ConcurrentHashMap<>();

    public static StrategyCache getInstance() {
        return instance;
    }

    /** The strategy of eventId, or null when the server gave none. */
    public AdStrategy getStrategy(int eventId) {
        return strategies.get(eventId);
    }

    /**
     * Replaces any earlier strategy for eventId; a null strategy throws, because ConcurrentHashMap
     * accepts no null values.
     */
    void putStrategy(int eventId, AdStrategy strategy) {
        strategies.put(eventId, strategy);
    }
}
