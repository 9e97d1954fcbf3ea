package com.solvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.LocalServer;

/** B7: the update check asks the update route and shows UpdateActivity; its buttons close it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateLibTest {
    private Activity host;
    private final List<String> events = new ArrayList<>();
    private final List<UpdateInfo> results = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        LocalServer.start(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** Checks as BatActivity.checkUpdate does; answers the update screen started, or null. */
    private Activity check(boolean isTest) throws Exception {
        UpdateLib.check(new Build.Builder(host).setCheckListener(results::add).setEventCallback(new UpdateLib.EventCallback() {
            public void onShowed() { events.add("showed"); }
            public void onUpdateClicked() { events.add("update"); }
            public void onLaterClicked() { events.add("later"); }
            public void onExitClicked() { events.add("exit"); }
        }).isTest(isTest).build());
        for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        return started == null ? null : Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
    }

    private View find(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void updateShownLaterClosesAndFrequencyHoldsTheNext() throws Exception {
        Activity screen = check(false);
        assertNotNull(find(screen, "Version 2 brings new levels. Update now?"));
        assertFalse(results.get(0).isForceUpdate());
        find(screen, "Later").performClick();
        assertTrue(screen.isFinishing());
        assertEquals(List.of("showed", "later"), events);

        assertNull(check(false));
        assertEquals(2, results.size());
    }

    @Test
    public void forceUpdateShowsEveryTimeWithExit() throws Exception {
        Activity screen = check(true);
        assertTrue(results.get(0).isForceUpdate());
        find(screen, "Exit").performClick();
        assertTrue(screen.isFinishing());
        assertEquals(List.of("showed", "exit"), events);
        assertNotNull(check(true));
    }

    @Test
    public void updateOpensLinkPreferringPlay() throws Exception {
        Activity screen = check(false);
        find(screen, "Update").performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.game.sdk"), view.getData());
        assertEquals("com.android.vending", view.getPackage());
        assertTrue(screen.isFinishing());
        assertEquals(List.of("showed", "update"), events);
    }
}
