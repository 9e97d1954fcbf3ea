/*
 * Checks GoogleMarketUtils: opening this app's Play page, reading its version name, version code
 * and label, and turning store links of several forms into page intents started from the
 * application.
 */
package com.landalor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.landalor.BatActivity;
import com.landalor.BatApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The store page and app info that Unity asks GoogleMarketUtils for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BatApplication.class)
public class GoogleMarketUtilsTest {
    private static final String PAGE = "https://play.google.com/store/apps/details?id=";

    @Test
    public void gotoGoogleMarketOpensThisAppsStorePage() {
        BatActivity activity = Robolectric.buildActivity(BatActivity.class).setup().get();
        GoogleMarketUtils.gotoGoogleMarket(activity, true);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(PAGE + "com.game.sdk", store.getDataString());
        assertEquals("1.0", GoogleMarketUtils.getVersionName(activity));
        assertEquals(1, GoogleMarketUtils.getVersionCode(activity));
        assertEquals("Game", GoogleMarketUtils.getAppName(activity));
    }

    @Test
    public void storeLinksOfEachFormOpenTheirPage() {
        Application app = RuntimeEnvironment.getApplication();
        // market links and bare package names become the Play page for that package; http links
        // and Play pages open as given.
        String[][] links = {{"market://details?id=a.b", PAGE + "a.b"}, {PAGE + "c.d", PAGE + "c.d"},
                {"http://example.com/e", "http://example.com/e"}, {"f.g", PAGE + "f.g"}};
        for (String[] link : links) {
            GoogleMarketUtils.openStoreLink(app, link[0]);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(link[1], opened.getDataString());
            // Each opened intent carries exactly NEW_TASK and CLEAR_TASK; NEW_TASK is required
            // when starting an activity from the application context.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opened.getFlags());
        }
        // An empty link opens nothing and returns false.
        assertFalse(GoogleMarketUtils.openStoreLink(app, ""));
    }
}
