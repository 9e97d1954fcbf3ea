/*
 * Holds the one listener through which push results reach the game.
 */
package app.ad.core;

import app.base.MessageEvent;

/**
 * Push (FCM) results for the game: the game sets mFCMListener to be told of topic subscriptions
 * and incoming messages.
 */
public class FCMLib {
    /**
     * Volatile, so a listener set on one thread is seen by callers on the others.
     */
    public static volatile FCMListener mFCMListener;

    public interface FCMListener {
        void subscribeToTopicResult(boolean successful);

        void onMessageReceived(MessageEvent event);

        void onSendError(String msgId, Exception exception);
    }
}
