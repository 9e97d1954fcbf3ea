/*
 * Formats each scene log line with its context in brackets and passes it to DebugFlags.info; the
 * longer form adds the adapter, placement and unit.
 */
package app.ad.core;

/**
 * The scenes' debug log (through DebugFlags, so it shows in debug mode only).
 */
public class AdLogger {

    public static void log(String msg, String scene, int eventId, String adapterName, String placementId, String adId) {
        DebugFlags.info(msg + " [scene=" + scene + ", id=" + eventId + ", adapter=" + adapterName + ", placement=" + placementId + ", unit=" + adId + "]");
    }

    public static void log(String msg, String scene, int eventId) {
        DebugFlags.info(msg + " [scene=" + scene + ", id=" + eventId + "]");
    }
}
