/*
 * Checks four ad screens against native ads loaded the way the game loads a custom interstitial.
 * Each test first brings up BatActivity and loads a network ad under a name through
 * AdController.loadCustomInterstitial. It then opens a screen whose intent carries that name as
 * key, plus a touch_type and style 1. The assertions cover the title, description and
 * call-to-action views and whether the screen finishes. The served tables are filled only around
 * one load and emptied after it, so no later load picks up the same ad.
 */
package com.calnevio.scences.batmobi.batmobi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.batmobi.Ad;
import com.batmobi.BatNativeAd;
import com.batmobi.android.R;
import com.calnevio.scences.batmobi.batmobi.ui.custom.CustomAdManager;
import com.facebook.ads.Network;
import com.landalor.AdController;
import com.landalor.BatActivity;
import com.landalor.BatApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The interstitial screens bind the native ad their intent names (loaded as Unity loads a custom interstitial). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BatApplication.class)
public class InterstitialActivityTest {
    @Before
    public void startGame() {
        Robolectric.buildActivity(BatActivity.class).setup();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so posted load callbacks finish before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Unity loads the custom interstitial adName; the mediation SDK serves it the network ad. */
    private static void load(String adName, Object networkAd) {
        com.allinone.ads.NativeAd.served.put(adName, networkAd);
        AdController.loadCustomInterstitial(adName, 1, 1);
        idle();
        com.allinone.ads.NativeAd.served.remove(adName);
    }

    private static Object facebookAd() {
        Network.served = new Network.Creative("FB title", "FB body", "Install", "file:///cover.png", 1200, 627, null, 4.5);
        com.facebook.ads.NativeAd ad = new com.facebook.ads.NativeAd(RuntimeEnvironment.getApplication(), "fb");
        ad.loadAd();
        idle();
        Network.served = null;
        return ad;
    }

    private static BatNativeAd batmobiAd() {
        return new BatNativeAd(Collections.singletonList(new Ad("Bat title", "Bat body", "Play", null, null)));
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, String key, int touchType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("key", key).putExtra("touch_type", touchType).putExtra("style", 1);
        // setup runs create, start and resume, so all the binding done in those steps has happened
        // when the controller comes back.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static void assertShows(Activity screen, String title, String body, String callToAction) {
        assertFalse(screen.isFinishing());
        assertEquals(title, ((TextView) screen.findViewById(R.id.ad_tv_title)).getText().toString());
        assertEquals(body, ((TextView) screen.findViewById(R.id.ad_tv_desc)).getText().toString());
        assertEquals(callToAction, ((TextView) screen.findViewById(R.id.ad_btn_download)).getText().toString());
    }

    @Test
    public void interstitialShowsTheFacebookAdAndCancelFinishesAndReleasesIt() {
        load("fb_interstitial", facebookAd());
        Activity screen = open(InterstitialActivity.class, "fb_interstitial", 0).get();
        assertShows(screen, "FB title", "FB body", "Install");
        screen.findViewById(R.id.interstitialCancel).performClick();
        assertTrue(screen.isFinishing());
        // Cancel must finish the screen and also drop the ad, so CustomAdManager no longer returns
        // anything for the key.
        assertNull(CustomAdManager.getInstance().get("fb_interstitial"));
    }

    @Test
    public void dialogShowsTheBatmobiAdAndClosesWhenStopped() {
        load("bat_dialog", batmobiAd());
        ActivityController<DialogAdActivity> controller = open(DialogAdActivity.class, "bat_dialog", 0);
        assertShows(controller.get(), "Bat title", "Bat body", "Play");
        // Pausing and stopping alone, without any tap, are enough for DialogAdActivity to finish.
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void facebookNativeScreenShowsItsAdAndWithTouchTypeThreeATapCloses() {
        load("fb_native", facebookAd());
        Activity screen = open(FacebookNativeActivity.class, "fb_native", 3).get();
        assertShows(screen, "FB title", "FB body", "Install");
        // With touch_type 3, a tap on the root area closes the screen.
        screen.findViewById(R.id.activity_interstitial).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dailySentenceScreenShowsItsAdAndWithTouchTypeTwoATapClicksTheAd() {
        BatNativeAd ad = batmobiAd();
        load("bat_sentence", ad);
        Activity screen = open(InterstitialDailySentenceActivity.class, "bat_sentence", 2).get();
        assertShows(screen, "Bat title", "Bat body", "Play");
        // With touch_type 2, both taps (on the sentence layout and on the root) count as ad
        // clicks, so clicks is 2 and the screen stays open.
        screen.findViewById(R.id.layout_daily_sentence).performClick();
        screen.findViewById(R.id.activity_interstitial).performClick();
        assertEquals(2, ad.clicks);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anIntentNamingNoLoadedAdFinishesAtOnce() {
        // No ad was loaded under never_loaded, so the screen finishes during setup without showing
        // anything.
        assertTrue(open(InterstitialActivity.class, "never_loaded", 2).get().isFinishing());
    }
}
