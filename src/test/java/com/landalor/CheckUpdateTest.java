/*
 * Checks BatActivity.checkUpdate against LocalServer's update route. A normal answer shows
 * UpdateActivity with a message, Later and Update, and a second check is then held back. A forced
 * answer shows every time, with Exit instead of Later. The check helper waits for the answer to be
 * posted to the main looper, runs it, and builds UpdateActivity from the intent the game started.
 * Buttons are found by their exact text.
 */
package com.landalor;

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

import com.solvefen.UpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stubs.server.LocalServer;

/** BatActivity.checkUpdate asks the update route and shows UpdateActivity; its buttons close it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BatApplication.class)
public class CheckUpdateTest {
    private BatActivity game;

    @Before
    public void startGame() throws Exception {
        LocalServer.start(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(BatActivity.class).setup().get();
    }

    /** Answers the update screen the check started, or null. */
    private Activity check(boolean isTest) throws Exception {
        game.checkUpdate(isTest);
        // Waits up to 15 seconds for work to be posted to the main looper, which is how the
        // asynchronous answer shows up, then runs it.
        for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(game).getNextStartedActivity();
        // Null when the check started nothing, as when a normal update is held back.
        return started == null ? null : Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
    }

    private View find(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches substrings without regard to case, so the loop keeps only an
        // exact match.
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
        assertFalse(game.forceUpdate);
        // Later finishes only the update screen; the game keeps running.
        find(screen, "Later").performClick();
        assertTrue(screen.isFinishing());
        assertFalse(game.isFinishing());

        // A second normal check right after starts no screen.
        assertNull(check(false));
    }

    @Test
    public void forceUpdateShowsEveryTimeAndExitEndsGame() throws Exception {
        assertNotNull(check(true));
        Activity screen = check(true);
        assertTrue(game.forceUpdate);
        assertNull(find(screen, "Later"));
        // Exit finishes both the update screen and the game.
        find(screen, "Exit").performClick();
        assertTrue(screen.isFinishing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void updateOpensLinkPreferringPlay() throws Exception {
        Activity screen = check(true);
        // Update opens the store page with the Play Store package set, then both screens finish.
        find(screen, "Update").performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.game.sdk"), view.getData());
        assertEquals("com.android.vending", view.getPackage());
        assertTrue(screen.isFinishing());
        assertTrue(game.isFinishing());
    }
}
