package app.ad.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad strategy of each location (trigger) id, as the config server last gave it.
 */
public class StyleCache {
    private static final StyleCache instance = new StyleCache();
    private static final Map<Integer, StrategyParser> styles = new ConcurrentHashMap<>();

    public static StyleCache getInstance() {
        return instance;
    }

    /** The strategy of eventId, or null when the server gave none. */
    public StrategyParser getStyle(int eventId) {
        return styles.get(eventId);
    }

    void putStyle(int eventId, StrategyParser strategy) {
        styles.put(eventId, strategy);
    }
}
