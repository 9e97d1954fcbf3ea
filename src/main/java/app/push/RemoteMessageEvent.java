/*
 * Wraps a Firebase RemoteMessage as a MessageEvent; getRemoteMessage returns it typed as Object,
 * so receivers cast it back.
 */
package app.push;

import app.base.MessageEvent;

import com.google.firebase.messaging.RemoteMessage;

public class RemoteMessageEvent implements MessageEvent {

    private RemoteMessage remoteMessage;

    public RemoteMessageEvent(RemoteMessage remoteMessage) {
        this.remoteMessage = remoteMessage;
    }

    @Override
    public Object getRemoteMessage() {
        return remoteMessage;
    }
}
