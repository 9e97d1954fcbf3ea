/*
 * Wraps each start intent's extras as a RemoteMessage, hands it to a new MessageReceivedTask, then
 * ends that start.
 */
package app.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the messages Firebase hands on and passes each to a MessageReceivedTask.
 */
public class FcmMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new MessageReceivedTask(new RemoteMessage(intent.getExtras()));
        // stopSelf(startId) stops the service only if no later start request has arrived.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
