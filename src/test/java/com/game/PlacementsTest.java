/*
 * Tests the on-screen placements against a started SDK. These are a banner and a pause ad laid
 * over the activity's content view, a treasure-box countdown driven by AlarmManager alarms, and a
 * guide card added as a window. Before each test, start() brings up the local server, resets the
 * listed singletons, sets the creative Network serves and opens the Unity activity, and only then
 * calls onCreate. The helpers await, overPlayer, fireNextAlarm and card turn the asynchronous work
 * into checks: they idle the main looper, poll with a limit, and read back views or alarms.
 * Recorder collects a scene's callbacks in order so they can be compared as a list.
 */
package com.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.core.AdPoolManager;
import app.ad.core.AdSlotRegistry;
import app.ad.core.GuideManager;
import app.ad.core.GuideView;
import app.ad.core.ObjectCache;
import app.ad.core.StrategyCache;
import app.ad.core.TreasureBoxAdScene;
import app.ad.core.TreasureBoxAlarm;
import app.ad.core.UnitAdCache;
import app.core.RewardedVideoListener;
import com.facebook.ads.AdView;
import com.facebook.ads.Network;
import com.game.sdk.GameSdk;
import com.game.sdk.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vungle.warren.Vungle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.LocalServer;

/** Banner, pause ad, treasure box and guide card, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlacementsTest {
    /**
     * Robolectric's application; start() calls onCreate on it directly after the activity is
     * built.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void start() throws Exception {
        LocalServer.start(app);
        // Resets these singletons before every test so strategies, cached ads, alarms and guide
        // state from one test do not carry into the next.
        AdPipelineTest.reset(GameSdk.class, ObjectCache.class, AdPoolManager.class, StrategyCache.class, Vungle.class,
                AdSlotRegistry.class, TreasureBoxAlarm.class, GuideManager.class);
        // Every ad loaded during a test uses this creative; the no-ad tests set Network.served to
        // null after this line.
        Network.served = new Network.Creative("Space Game", "Fly now", "Install", null, 0, 0, null, 4.5);
        // Built before onCreate runs; overPlayer and card read views from this activity.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        app.onCreate();
    }

    /** Unity's messages (the box video's preload) stay out of the next test class. */
    @After
    public void end() {
        UnityPlayer.messages.clear();
    }

    /** The start's config answer brings the strategies (105 banner, 106 pause, 107 box); waits for them and the units' ads. */
    private void strategies(String... units) throws Exception {
        // Only 107 is polled, because all three strategies come in the same config answer; called
        // with no units, this only waits for that answer.
        await(() -> StrategyCache.getInstance().getStrategy(107) != null);
        for (String unit : units) {
            await(() -> UnitAdCache.getInstance().get(unit) != null);
        }
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // At most 400 rounds of idling plus 25 ms sleeps, about 10 seconds. The condition is
        // checked once more after the loop, so a timeout fails the test instead of passing
        // silently.
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    /** The views the game's screen shows over the Unity player. */
    private List<View> overPlayer() {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> views = new ArrayList<>();
        // Child 0 is skipped as the player's own view, so the list holds only what the game added
        // above it; an empty list means nothing is shown.
        for (int i = 1; i < content.getChildCount(); i++) {
            views.add(content.getChildAt(i));
        }
        return views;
    }

    @Test
    public void bannerShowsByItsAlignmentsAndHides() throws Exception {
        strategies("home_banner");
        // With alignment arguments 0 and 2, the banner's layout gravity is expected to be BOTTOM |
        // START.
        AdController.showBannerAd("105", 0, 2);
        View banner = overPlayer().get(0);
        assertTrue(banner instanceof AdView);
        assertEquals(Gravity.BOTTOM | Gravity.START, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        AdController.hideBannerAd();
        assertTrue(overPlayer().isEmpty());
        // After hiding, home_banner is expected to be cached again, so a later show has an ad
        // ready.
        await(() -> UnitAdCache.getInstance().get("home_banner") != null);
    }

    @Test
    public void pauseAdShowsTheNativeAdUntilClosedOrHidden() throws Exception {
        strategies("pause_native");
        AdController.showPauseAd("106");
        View pause = overPlayer().get(0);
        assertEquals("Space Game", ((TextView) pause.findViewById(R.id.native_ad_title)).getText().toString());
        // The close button removes the pause card from the content view just as hidePauseAd does
        // below.
        pause.findViewById(R.id.btn_close).performClick();
        assertTrue(overPlayer().isEmpty());

        // Waits for pause_native to be cached again before the second show, since that show needs
        // a loaded ad.
        await(() -> UnitAdCache.getInstance().get("pause_native") != null);
        AdController.showPauseAd("106");
        assertEquals(1, overPlayer().size());
        AdController.hidePauseAd();
        assertTrue(overPlayer().isEmpty());
    }

    @Test
    public void bannerAndPauseShowNothingWithoutALoadedAd() throws Exception {
        // With nothing served no unit ever loads, so strategies() is given no units and only waits
        // for the config answer.
        Network.served = null;
        strategies();
        AdController.showBannerAd("105", 1, 1);
        AdController.showPauseAd("106");
        // 999 has no strategy: an unknown location shows nothing and throws nothing.
        AdController.showBannerAd("999", 1, 1);
        assertTrue(overPlayer().isEmpty());
        // Hiding when nothing is shown must not throw either.
        AdController.hideBannerAd();
        AdController.hidePauseAd();
    }

    /** Records a scene's calls as "event id". */
    private static class Recorder extends CopyOnWriteArrayList<String> implements RewardedVideoListener {
        public void onSuccess(String scene, int id) { add("shown " + id); }
        public void onFailure(String scene, int id) { add("failed " + id); }
        public void onClose(String scene, int id) { add("closed " + id); }
        public void onRewardedVideoCompleted(String scene, int id) { add("rewarded " + id); }
        public void onExit() { add("exit"); }
    }

    /** Fires the next alarm; returns its delay from now in minutes. */
    private long fireNextAlarm() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Rounding to whole minutes absorbs the time between scheduling and this read; for
        // example, an alarm 4 min 59.9 s away reads as 5.
        long minutes = Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 60000.0);
        alarms.fireAlarm(alarm);
        return minutes;
    }

    @Test
    public void treasureBoxCountsDownTellsTheGameShowsAVideoAndCountsDownAgain() throws Exception {
        strategies("box_video");
        List<Integer> timeouts = new CopyOnWriteArrayList<>();
        TreasureBoxAdScene box = new TreasureBoxAdScene();
        // Binding to location 107 schedules the first countdown alarm; the callback receives the
        // location id when the countdown ends.
        box.bind(timeouts::add, 107);
        // The first countdown is 5 minutes, and firing it makes the scene report a timeout for
        // 107.
        assertEquals(5, fireNextAlarm());
        await(() -> timeouts.size() == 1);
        assertEquals(107, (int) timeouts.get(0));

        assertTrue(box.canShow(107));
        Recorder video = new Recorder();
        // With box_video cached, start reports shown, rewarded and closed, in that order, once the
        // main looper has run.
        box.start(video, 107);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("shown 107", "rewarded 107", "closed 107"), video);
        // After a video the next countdown is 10 minutes, not 5, and firing it reports a second
        // timeout.
        assertEquals(10, fireNextAlarm());
        await(() -> timeouts.size() == 2);
    }

    @Test
    public void boxCountdownStartsOnceAndOnlyWithAStrategy() throws Exception {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        TreasureBoxAdScene box = new TreasureBoxAdScene();
        Network.served = null;
        strategies();
        // 999 has no strategy, so binding to it schedules nothing.
        box.bind(id -> { }, 999);
        assertNull(alarms.peekNextScheduledAlarm());
        box.bind(id -> { }, 107);
        assertEquals(5, fireNextAlarm());
        // Binding 107 again schedules no further alarm: the countdown is started only once.
        box.bind(id -> { }, 107);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    private GuideView card() {
        shadowOf(Looper.getMainLooper()).idle();
        List<GuideView> cards = new ArrayList<>();
        // The guide card is added through the activity's window manager, not the content view, so
        // it is found among the shadow window manager's views.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view instanceof GuideView) {
                cards.add((GuideView) view);
            }
        }
        // More than one GuideView at a time would mean an old card stayed on screen when a new one
        // was shown.
        assertTrue(cards.size() <= 1);
        return cards.isEmpty() ? null : cards.get(0);
    }

    private String title(GuideView card) {
        return ((TextView) card.findViewById(R.id.tv_app_name)).getText().toString();
    }

    private void install(String... packages) {
        for (String name : packages) {
            shadowOf(app.getPackageManager()).addPackage(name);
        }
    }

    @Test
    public void guideCardShowsTheNextAppNotInstalledAndOpensItsStorePage() throws Exception {
        // The links name the package by their "id" key, after a "pcampaignid" key.
        install("com.android.vending", "com.example.tilequest");
        GuideManager guide = GuideManager.getInstance();
        // The ratios 0.5 and 0.25 become the window's horizontal and vertical margins, checked to
        // within 0.01 below.
        guide.showGuideAtRatio(activity, 0.5f, 0.25f);
        await(() -> card() != null);
        GuideView card = card();
        assertEquals("Rapid Race", title(card));
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) card.getLayoutParams();
        // The window's width and height must be exactly what getWindowSize reports.
        assertArrayEquals(guide.getWindowSize(), new int[]{window.width, window.height});
        assertEquals(0.5f, window.horizontalMargin, 0.01f);
        assertEquals(0.25f, window.verticalMargin, 0.01f);
        // The cover image arrives after the card itself, so it is awaited separately.
        await(() -> ((ImageView) card.findViewById(R.id.iv_cover)).getDrawable() != null);

        card.performClick();
        // The click starts an activity; its intent is read back here and must be aimed at the
        // com.android.vending package installed above.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.rapidrace", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // The next app not installed, then back to the first.
        guide.showGuideAt(activity, 10, 20);
        // A card object that differs from the old one must appear, since identity is what tells a
        // fresh show from the card still on screen.
        await(() -> card() != card && card() != null);
        assertEquals("Star Farm", title(card()));
        GuideView second = card();
        guide.showGuideAt(activity, 10, 20);
        await(() -> card() != second && card() != null);
        // With two apps not installed, the third show goes back to the first one.
        assertEquals("Rapid Race", title(card()));
        guide.dismissGuide();
        // dismissGuide removes the card straight away; card() idles the looper before it looks.
        assertNull(card());
    }

    @Test
    public void aLinkWithoutAPackageOpensInTheBrowser() {
        install("com.android.vending");
        // Built directly with a null first argument and a web address: clicking opens that address
        // with no package set, so the system picks the handler.
        new GuideView(activity, null, "https://example.com/video", "Web Game").performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/video", page.getDataString());
        assertNull(page.getPackage());
    }
}
