/*
 * Drives FCMLib under Robolectric. Each test installs a listener into the static
 * FCMLib.mFCMListener, triggers a topic subscription or a delivered message, and reads what the
 * listener was told from a blocking queue. The FirebaseMessaging used here exposes a topics
 * collection and a deliver method that the tests call directly. tearDown clears the static
 * listener so that a later test is not reported to an old one.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.ad.core.FCMLib;
import app.base.MessageEvent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Push: the topic subscription and incoming messages reach FCMLib's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTest {
    /**
     * The queue has capacity 4; each callback adds one entry, and add throws IllegalStateException
     * once the queue is full. A poll waits up to 5 s and returns null if nothing arrived, which
     * fails the assertion.
     */
    private final BlockingQueue<Object> told = new ArrayBlockingQueue<>(4);

    private class Listener implements FCMLib.FCMListener {
        @Override
        public void subscribeToTopicResult(boolean successful) {
            told.add(successful);
        }

        @Override
        public void onMessageReceived(MessageEvent event) {
            told.add(event);
        }

        @Override
        public void onSendError(String msgId, Exception exception) {
            told.add(msgId + ": " + exception.getMessage());
        }
    }

    @After
    public void tearDown() {
        FCMLib.mFCMListener = null;
    }

    @Test
    public void subscribesToAllAndReportsTheResult() throws Exception {
        FCMLib.mFCMListener = new Listener();
        new FcmTopicSubscriber().subscribeToAllTopic();
        // Runs whatever was posted to the main looper before the queue is polled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, told.poll(5, TimeUnit.SECONDS));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("all"));
    }

    @Test
    public void messageReachesTheListenerThroughTheService() throws Exception {
        FCMLib.mFCMListener = new Listener();
        deliver("hello");
        MessageEvent event = (MessageEvent) told.poll(5, TimeUnit.SECONDS);
        assertEquals("hello", ((RemoteMessage) event.getRemoteMessage()).getData().get("text"));
    }

    @Test
    public void aThrowWhileDealingGoesToOnSendError() throws Exception {
        FCMLib.mFCMListener = new Listener() {
            @Override
            public void onMessageReceived(MessageEvent event) {
                throw new IllegalStateException("game failed");
            }
        };
        deliver("hello");
        // The expected text follows the msgId + ": " + message format from onSendError. So a throw
        // from the listener must arrive with msgId "dealing failure" and the thrown exception.
        assertEquals("dealing failure: game failed", told.poll(5, TimeUnit.SECONDS));
    }

    /** Firebase hands the message on; the system then starts the service the manifest names. */
    private void deliver(String text) throws Exception {
        // Robolectric records started services without running them. The helper therefore reads
        // the recorded intent and builds that service itself, and onCreate then onStartCommand
        // (flags 0, startId 1) handle the message.
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("text", text);
        assertTrue(FirebaseMessaging.getInstance().deliver(app, new RemoteMessage(data)));
        Intent started = shadowOf(app).getNextStartedService();
        // asSubclass throws ClassCastException if the named class is not a Service.
        Class<?> service = Class.forName(started.getComponent().getClassName());
        Robolectric.buildService(service.asSubclass(android.app.Service.class), started)
                .create().startCommand(0, 1);
    }
}
