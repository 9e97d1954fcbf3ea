/*
 * Drives a UnityPlayerActivity through Robolectric lifecycle steps and checks that
 * ActivityLifecycleManager forwards each event once to a registered callback, tracks the top
 * activity name and task state, and stops forwarding after GameSdk.release. The tracking test
 * starts LocalServer and resets GameSdk through GameSdkTest.fresh first, so its init runs as it
 * would in a new process. Order matters: the callback is added and attachApplication is called
 * before the activity is built, so the creation events are seen. A second test checks the mail
 * intent that FeedbackHelper builds.
 */
package com.game.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.ActivityLifecycleManager;
import app.core.FeedbackHelper;
import stubs.server.LocalServer;

/** Activity tracking, attachApplication and release, feedback e-mail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityTrackingTest {

    @Test
    public void gameSdkTracksTheApplicationsActivitiesOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        // fresh clears GameSdk's single instance, so the attachApplication and init below are not
        // skipped as repeats.
        GameSdkTest.fresh();
        ActivityLifecycleManager tracker = ActivityLifecycleManager.getInstance();
        List<String> seen = new ArrayList<>();
        ActivityLifecycleManager.LifecycleCallback callback = new ActivityLifecycleManager.LifecycleCallback() {
            public void onActivityCreated(Activity a, Bundle b) { seen.add("created"); }
            public void onActivityStarted(Activity a) { seen.add("started"); }
            public void onActivityResumed(Activity a) { seen.add("resumed"); }
            public void onActivityPaused(Activity a) { seen.add("paused"); }
            public void onActivityStopped(Activity a) { seen.add("stopped"); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { seen.add("saved"); }
            public void onActivityDestroyed(Activity a) { seen.add("destroyed"); }
        };
        tracker.addCallback(callback);
        GameSdk.getInstance().attachApplication(app);
        GameSdkTest.init(app);
        ActivityController<UnityPlayerActivity> unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Exactly three entries: each event reached the callback once, although both
        // attachApplication and init ran before setup.
        assertArrayEquals(new String[]{"created", "started", "resumed"}, seen.toArray());
        assertEquals(UnityPlayerActivity.class.getName(), tracker.getTopActivityName());
        assertFalse(tracker.isAllTaskActivities());
        unity.pause().stop();
        // Once the activity is stopped, the tracker reports the empty string as the top name, not
        // null.
        assertEquals("", tracker.getTopActivityName());
        // The title from R.string.task_name is what turns isAllTaskActivities true on the next
        // start; before this it was false.
        unity.get().setTitle(R.string.task_name);
        unity.start();
        assertTrue(tracker.isAllTaskActivities());

        GameSdk.getInstance().release(app);
        unity.stop().destroy();
        // After release, stop and destroy are no longer forwarded, so the top name stays at the
        // last started activity and the list ends with the restart's "started".
        assertEquals(UnityPlayerActivity.class.getName(), tracker.getTopActivityName());
        assertArrayEquals(new String[]{"created", "started", "resumed", "paused", "stopped", "started"}, seen.toArray());
        tracker.removeCallback(callback);
    }

    @Test
    public void feedbackEmailGoesToTheAddressWithTheAppsVersion() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        FeedbackHelper.sendFeedbackEmail(activity, "dev@game.test");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"dev@game.test"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject joins the app name with its version name and version code.
        assertEquals("User feedback from the Game_V1.0_VC1", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
