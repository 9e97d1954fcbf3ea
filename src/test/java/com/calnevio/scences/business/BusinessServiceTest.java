/*
 * Each test starts from the BusinessService start request that BatApplication left behind and runs
 * that service. It then checks notification 1024 through the shadow notification manager, and
 * checks the records StatisticManager collected in its uploads list. The click and the swipe must
 * both remove the notification and upload the same RECORD string, and destroying the service must
 * leave no notification. CountingService checks, through CustomService's private looper, that one
 * start reaches onHandleWork exactly once.
 */
package com.calnevio.scences.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bmb.statistic.StatisticManager;
import com.calnevio.scences.business.common.CustomService;
import com.landalor.BatApplication;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/** The service posts notification 1024; its click and swipe end the scene and upload a record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BatApplication.class)
public class BusinessServiceTest {
    /**
     * The exact content the last upload must carry after either a click or a swipe.
     */
    private static final String RECORD = "|106|1||16|||||||1|1";

    private ShadowNotificationManager notifications;
    private ServiceController<BusinessService> service;

    @Before
    public void startService() {
        // The uploads list belongs to a singleton, so it is cleared first and the assertions see
        // only this test's records.
        StatisticManager.getInstance().uploads.clear();
        Context context = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // BatApplication's ComponentManager.register asked for the service: Android starts it.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BusinessService.class.getName(), start.getComponent().getClassName());
        // create and then startCommand with startId 1 run the service, and notification 1024 is
        // expected to exist right after.
        service = Robolectric.buildService(BusinessService.class, start).create().startCommand(0, 1);
    }

    private String lastUpload() {
        // Returns the newest record; an empty list throws IndexOutOfBoundsException and the test
        // ends in an error.
        return StatisticManager.getInstance().uploads.get(StatisticManager.getInstance().uploads.size() - 1).content;
    }

    private void deliver(PendingIntent pending) throws Exception {
        pending.send();
        // Sending the PendingIntent queues its delivery, and idling the main looper runs it before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clickEndsSceneAndUploadsRecord() throws Exception {
        Notification notification = notifications.getNotification(1024);
        assertNotNull(notification);
        deliver(notification.contentIntent);
        assertNull(notifications.getNotification(1024));
        assertEquals(RECORD, lastUpload());
    }

    @Test
    public void swipeEndsSceneThenStopKeepsNothing() throws Exception {
        deliver(notifications.getNotification(1024).deleteIntent);
        assertNull(notifications.getNotification(1024));
        assertEquals(RECORD, lastUpload());
        service.destroy();
        assertEquals(0, notifications.size());
    }

    /** Counts the start intents that reach onHandleWork. */
    public static class CountingService extends BusinessService {
        /**
         * The counter is written in onHandleWork and read by the test thread, so it is volatile.
         */
        volatile int handled;

        @Override
        protected void onHandleWork(Intent intent) {
            handled++;
        }
    }

    @Test
    public void eachStartIsHandledOnce() throws Exception {
        CountingService counting = Robolectric.buildService(CountingService.class).create().startCommand(0, 1).get();
        Field looper = CustomService.class.getDeclaredField("looper");
        looper.setAccessible(true);
        // onHandleWork runs on the looper that CustomService keeps in its private field, read here
        // through reflection. Idling that looper drains the queued start.
        shadowOf((Looper) looper.get(counting)).idle();
        assertEquals(1, counting.handled);
    }

    @Test
    public void stopRemovesActiveNotification() {
        service.destroy();
        assertNull(notifications.getNotification(1024));
    }
}
