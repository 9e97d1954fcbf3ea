/*
 * Runs the game's ad flow end to end under Robolectric. start launches the local server with its
 * strategies, clears the process-wide ad state, sets the creative the ad network serves and opens
 * UnityPlayerActivity. Each test calls startGame, which runs the application's onCreate and waits
 * until the named units load. The test then calls AdController as the game would and checks which
 * screens were started and which messages were sent to Unity. The helpers poll the main looper
 * with real sleeps because loads finish asynchronously, and every opened activity is torn down
 * afterwards.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.ad.core.AdPoolManager;
import app.ad.core.AdShowChecker;
import app.ad.core.ExitAdScene;
import app.ad.core.ExitNativeAdActivity;
import app.ad.core.NativeAdActivity;
import app.ad.core.ObjectCache;
import app.ad.core.StrategyHolder;
import app.ad.core.StrategyCache;
import app.ad.core.ThanksActivity;
import app.ad.core.TransitionAdScene;
import app.ad.core.UnitAdCache;
import app.ad.core.VideoAdScene;
import com.facebook.ads.Network;
import com.game.sdk.GameSdk;
import com.game.sdk.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vungle.warren.Vungle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.LocalServer;

/**
 * The GSDK ads from Unity's calls, started by GameApplication with the
 * strategies of stubs/server-data/config, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPipelineTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Every activity a test opens, in order; index 0 is always the UnityPlayerActivity opened in
     * start.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        LocalServer.start(application);
        reset(GameSdk.class, ObjectCache.class, AdPoolManager.class, StrategyCache.class, AdShowChecker.class,
                Vungle.class, TransitionAdScene.class, VideoAdScene.class, ExitAdScene.class);
        // The creative that network loads are filled with; tests that need loads to fail set it to
        // null before startGame.
        Network.served = new Network.Creative("Space Game", "Fly now", "Install", null, 0, 0, null, 4.5);
        open(UnityPlayerActivity.class, null);
    }

    /** The SDK and the ad state are process-wide: each test starts from none, as a new process would. */
    static void reset(Class<?>... types) throws Exception {
        // Static Maps and Collections are cleared in place, which also works on final ones, and a
        // non-final field named instance is set to null. A static field of any other kind is left
        // as it is.
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                field.setAccessible(true);
                // isStatic is checked first so that field.get(null) is only ever called on static
                // fields.
                if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof Map) {
                    ((Map<?, ?>) field.get(null)).clear();
                } else if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof Collection) {
                    ((Collection<?>) field.get(null)).clear();
                } else if (field.getName().equals("instance") && !Modifier.isFinal(field.getModifiers())) {
                    field.set(null, null);
                }
            }
        }
    }

    /** Leaves no activity running for the other tests. */
    @After
    public void stop() throws Exception {
        for (ActivityController<?> screen : screens) {
            // A screen the test already destroyed is skipped, so destroy never runs twice on one
            // controller.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** GameApplication's start; waits until the given units have an ad loaded. */
    private void startGame(String... units) throws Exception {
        // Calling onCreate directly starts the ad loads, and the await then polls UnitAdCache
        // until every named unit holds an ad.
        application.onCreate();
        await(() -> {
            for (String unit : units) {
                if (UnitAdCache.getInstance().get(unit) == null) {
                    return false;
                }
            }
            return true;
        });
        // Drops whatever loading sent to Unity, so received() returns only what the test itself
        // causes.
        UnityPlayer.messages.clear();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Makes at most 400 rounds of idling plus a 25 ms sleep, about 10 s in all. A final check
        // then fails the test if the condition never held.
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    /** What Unity received, as "method text". */
    private static List<String> received() {
        List<String> sent = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            // Joins elements 1 and 2 of each message; for example, {…, "InterstitialDidShow",
            // "101"} reads "InterstitialDidShow 101". Clearing afterwards means each call returns
            // only the messages sent since the previous call.
            sent.add(message[1] + " " + message[2]);
        }
        UnityPlayer.messages.clear();
        return sent;
    }

    private Intent nextScreen(Class<?> type) {
        // Takes the next activity the shadow application recorded and checks its class. The test
        // opens that activity itself, since Robolectric does not launch it.
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void interstitialShowsTheLoadedNativeAdThenItsCooldownHolds() throws Exception {
        startGame("transition_native");
        AdController.showInterstitialAd("101");
        NativeAdActivity screen = open(NativeAdActivity.class, nextScreen(NativeAdActivity.class));
        assertEquals("Space Game", ((TextView) screen.findViewById(R.id.native_ad_title)).getText().toString());
        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
        // Index 1 is the ad screen, after the UnityPlayerActivity at 0. It is torn down here and
        // dropped from the list, so stop does not touch it.
        screens.remove(1).pause().stop().destroy();
        assertEquals(Arrays.asList("InterstitialDidShow 101", "InterstitialDidHide 101"), received());

        // The unit loads its next ad, but location 101 waits out its 60 s cooldown.
        await(() -> UnitAdCache.getInstance().get("transition_native") != null);
        AdController.showInterstitialAd("101");
        assertEquals(Arrays.asList("InterstitialDidFail 101"), received());
        // Advances the main looper's clock past the cooldown, so location 101 is accepted again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AdController.showInterstitialAd("101");
        nextScreen(NativeAdActivity.class);
    }

    @Test
    public void rewardedVideoShowsRewardsHidesAndLoadsTheNext() throws Exception {
        startGame("reward_video", "box_video");
        // Kept so the test can check that the unit ends up holding a different ad after the show.
        Object shown = UnitAdCache.getInstance().get("reward_video");
        AdController.showRewardedVideoAd("102");
        assertEquals(Arrays.asList("RewardVideoDidShow 102", "RewardVideoDidReward 102", "RewardVideoDidHide 102"),
                received().subList(0, 3));
        await(() -> UnitAdCache.getInstance().get("reward_video") != null
                && UnitAdCache.getInstance().get("reward_video") != shown);
    }

    @Test
    public void aUnitWhoseLoadFailedLoadsAgainWhenUnityNextAsks() throws Exception {
        Network.Creative creative = Network.served;
        Network.served = null;
        startGame("reward_video");
        AdController.showInterstitialAd("101");
        assertEquals(Arrays.asList("InterstitialDidFail 101"), received());
        // That call loaded the unit again; now the network fills it, and the next call shows.
        Network.served = creative;
        await(() -> UnitAdCache.getInstance().get("transition_native") != null);
        AdController.showInterstitialAd("101");
        nextScreen(NativeAdActivity.class);
    }

    @Test
    public void exitWindowExitsWithNoAdOrWithTheInterstitialThenThanks() throws Exception {
        startGame("exit_interstitial");
        // No strategy for 999: the window opens without an ad, and exit still reaches Unity.
        AdController.showExitAd("999");
        Intent intent = nextScreen(ExitNativeAdActivity.class);
        // Location 999 has no strategy, so the window's intent names no ad unit.
        assertNull(intent.getStringExtra("intent_ad_unit"));
        open(ExitNativeAdActivity.class, intent).findViewById(R.id.btn_exit).performClick();
        // An exit without an ad starts no further screen.
        assertNull(shadowOf(application).getNextStartedActivity());
        assertEquals(Arrays.asList("ExitAdDidExit 999"), received());

        AdController.showExitAd("103");
        intent = nextScreen(ExitNativeAdActivity.class);
        assertEquals("exit_interstitial", intent.getStringExtra("intent_ad_unit"));
        ExitNativeAdActivity window = open(ExitNativeAdActivity.class, intent);
        window.findViewById(R.id.btn_exit).performClick();
        // With the interstitial unit, exiting starts ThanksActivity and finishes the window.
        nextScreen(ThanksActivity.class);
        assertTrue(window.isFinishing());
        assertEquals(Arrays.asList("ExitAdDidExit 103"), received());
    }

    @Test
    public void videoAvailabilityFollowsTheStrategyAndTheLoadedVideo() throws Exception {
        startGame("reward_video", "transition_native");
        // 102 is a video location whose unit is loaded. 101 names the native interstitial unit
        // instead, and 999 has no strategy at all.
        assertTrue(AdController.isRewardedVideoAvailable("102"));
        assertFalse(AdController.isRewardedVideoAvailable("101"));
        assertFalse(AdController.isRewardedVideoAvailable("999"));
    }

    @Test
    public void preloadTellsUnityTheLocationsWithAVideo() throws Exception {
        application.onCreate();
        // Each loaded video tells Unity again; at last the two video locations, and only they, are listed.
        List<String> sent = new ArrayList<>();
        await(() -> {
            // received() clears the messages on every call, so they are gathered across rounds
            // until one of them lists exactly "102" and "107".
            sent.addAll(received());
            return sent.contains("RewardVideoPreloadSuccess [\"102\",\"107\"]");
        });
    }

    @Test
    public void showsFailWithoutStrategyOrLoadedAdWhenRefusedOrOfTheWrongType() throws Exception {
        Network.served = null;
        startGame("reward_video");
        AdController.showInterstitialAd("101");
        AdController.showInterstitialAd("999");
        // Adds a strategy for location 104 that names reward_video but is not allowed.
        StrategyHolder.fill(new JSONObject("{\"service_104\": {\"strategy\": {\"allowed\": false, "
                + "\"unit_id\": \"reward_video\", \"adapter\": \"vungle_rvideo\", \"placement\": \"vungle_reward\"}}}"));
        assertFalse(AdController.isRewardedVideoAvailable("104"));
        AdController.showRewardedVideoAd("104");
        AdController.showInterstitialAd("102");
        // The expected causes, in order: 101 has no loaded native ad, 999 has no strategy, 104 is
        // refused, and 102 is a video location called as an interstitial.
        assertEquals(Arrays.asList("InterstitialDidFail 101", "InterstitialDidFail 999", "RewardVideoDidFail 104",
                "InterstitialDidFail 102"), received());
    }
}
