/*
 * Wraps one incoming push message for the listener that receives it.
 */
package app.base;

/**
 * An incoming push message, handed to FCMLib's listener.
 */
public interface MessageEvent {
    Object getRemoteMessage();
}
