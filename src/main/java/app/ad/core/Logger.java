/*
 * A one-method wrapper that logs through DebugFlags.info.
 */
package app.ad.core;

/**
 * The SDK's plain debug log (through DebugFlags, so it shows in debug mode only).
 */
public class Logger {

    public static void log(String msg) {
        DebugFlags.info(msg);
    }
}
