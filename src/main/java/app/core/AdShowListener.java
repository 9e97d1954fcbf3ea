/*
 * Called with the service id when that treasure box's countdown ends.
 */
package app.core;

/**
 * Told when a treasure box's countdown ends: the game may then offer the box of serviceId.
 */
public interface AdShowListener {
    void onTimeout(int serviceId);
}
