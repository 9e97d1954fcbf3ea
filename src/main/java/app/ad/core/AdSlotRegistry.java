/*
 * Maps each service id to the TreasureBoxAdScene bound to it, in one process-wide table that
 * register fills and getSlot reads; a later register for the same id replaces the earlier scene.
 */
package app.ad.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The treasure box scene of each service id: bind registers it, and the box alarm finds it here
 * when the countdown of that service ends.
 */
public class AdSlotRegistry {
    private static final AdSlotRegistry instance = new AdSlotRegistry();
    /**
     * Static and concurrent, so registrations and lookups from different threads share one table.
     */
    private static final Map<Integer, TreasureBoxAdScene> slots = new ConcurrentHashMap<>();

    public static AdSlotRegistry getInstance() {
        return instance;
    }

    void register(int serviceId, TreasureBoxAdScene scene) {
        slots.put(serviceId, scene);
    }

    /** The scene last bound to serviceId. */
    public TreasureBoxAdScene getSlot(int serviceId) {
        // Null when no scene was ever registered for serviceId.
        return slots.get(serviceId);
    }
}
