/*
 * Hands an incoming Firebase message to FCMLib.mFCMListener on AdExecutor, wrapped as a
 * RemoteMessageEvent; any throwable from that call is reported back to the same listener.
 */
package app.push;

import app.ad.core.FCMLib;
import app.base.AdExecutor;

import com.google.firebase.messaging.RemoteMessage;

public class MessageReceivedTask extends ErrorHandlingTask {
    private final RemoteMessage remoteMessage;

    public MessageReceivedTask(RemoteMessage remoteMessage) {
        this.remoteMessage = remoteMessage;
        // Constructing the task schedules it; the field is assigned first so execute sees the
        // message.
        AdExecutor.execute(this);
    }

    @Override
    protected void execute() {
        if (FCMLib.mFCMListener !=null) {
            FCMLib.mFCMListener.onMessageReceived(new RemoteMessageEvent(remoteMessage));
        }
    }

    @Override
    protected void onError(Throwable ex) {
        if (FCMLib.mFCMListener !=null) {
            FCMLib.mFCMListener.onSendError("dealing failure", new Exception(ex.getMessage()));
        }
    }

    @Override
    protected void onFinally() {

    }
}
