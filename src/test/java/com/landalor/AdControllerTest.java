/*
 * Exercises the static entry points Unity calls on AdController under BatApplication. These cover
 * loading the ads that NativeAd.served hands out per key; showing, moving and hiding them; custom
 * banners and interstitials; strategy lookups; and event logging. Results reach Unity as
 * UnityPlayer.messages entries, each an array of object, method and argument. setUp clears those
 * messages, the window manager and the UnityAds ready flag, then builds a BatActivity, which gives
 * AdController its window manager again. Loads complete through posted work, so tests idle the
 * main looper before checking.
 */
package com.landalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.allinone.ads.NativeAd;
import com.batmobi.Ad;
import com.batmobi.BatBannerAd;
import com.batmobi.BatNativeAd;
import com.batmobi.android.R;
import com.bmb.statistic.ActionType;
import com.bmb.statistic.StatisticBuild;
import com.bmb.statistic.StatisticManager;
import com.calnevio.scences.batmobi.batmobi.ui.activity.CustomInterstitialActivity;
import com.calnevio.scences.batmobi.batmobi.ui.custom.CustomAdManager;
import com.calnevio.scences.batmobi.batmobi.ui.custom.CustomBannerView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.game.LogUtils;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;
import com.videoplay.sdk.ZzVideoAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubs.server.LocalServer;

/** The ad calls Unity makes on com.landalor.AdController. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BatApplication.class)
public class AdControllerTest {
    private BatActivity activity;

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        AdController.windowManager = null;
        UnityAds.ready = false;
        activity = Robolectric.buildActivity(BatActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins one message's parts with dots, so {AppUtils, OnAdRewarded, video} becomes
     * AppUtils.OnAdRewarded.video.
     */
    private static String message(int index) {
        return String.join(".", UnityPlayer.messages.get(index));
    }

    @Test
    public void loadAdFilesVideosAndViewsThatShowAdPlaysMovesAndHides() {
        // NativeAd.served maps a key to the ad that a load for that key receives; a key with no
        // entry, like "none", gets nothing.
        NativeAd.served.put("video", new ZzVideoAd());
        NativeAd.served.put("banner", new BatBannerAd(activity, "banner"));
        AdController.loadAd("video");
        AdController.loadAd("banner");
        AdController.loadAd("none");
        // Loads report through the main looper, so playability is checked only after idling.
        idle();
        assertTrue(AdController.isAdPlayable("video"));
        // Only the video becomes playable: the banner is kept as a view, and the unfilled key
        // stays unplayable.
        assertFalse(AdController.isAdPlayable("banner") || AdController.isAdPlayable("none"));
        AdController.showAd("video", 0);
        // A video show plays straight through, with the reward message before the close, and the
        // ad is spent afterwards.
        assertEquals("AppUtils.OnAdRewarded.video", message(0));
        assertEquals("AppUtils.OnAdClosed.video", message(1));
        assertFalse(AdController.isAdPlayable("video"));

        AdController.showAd("banner", 0);
        // viewCache holds the banner's view; showing adds it to a window, so it gains a parent.
        View banner = AdController.viewCache.get("banner");
        assertTrue(banner.getParent() != null);
        AdController.updataViewPosition("banner", 120);
        // updataViewPosition sets the window layout's y, here to 120. hideView then takes the view
        // out of the window.
        assertEquals(120, ((WindowManager.LayoutParams) banner.getLayoutParams()).y);
        AdController.hideView("banner");
        assertNull(banner.getParent());
        // Showing a key that has no ad must not throw; destroyAll then empties nativeAds.
        AdController.showAd("none", 0);
        AdController.destroyAll();
        assertTrue(AdController.nativeAds.isEmpty());
    }

    @Test
    public void unityAdsServesANameNoNetworkFillsAndStaysCached() {
        // With ready set, the "unity" key is playable without any served ad. A show hands off to
        // UnityAds exactly once. Playability then follows UnityAds.ready: false after the show,
        // true once the flag is set again.
        UnityAds.ready = true;
        AdController.loadAd("unity");
        idle();
        assertTrue(AdController.isAdPlayable("unity"));
        int shows = UnityAds.shows;
        AdController.showAd("unity", 0);
        assertEquals(shows + 1, UnityAds.shows);
        assertFalse(AdController.isAdPlayable("unity"));
        UnityAds.ready = true;
        assertTrue(AdController.isAdPlayable("unity"));
    }

    @Test
    public void customBannerBindsShowsHidesAndItsCloseButtonReleasesIt() {
        // The ad_title view is bound to the Ad's title, "Bat".
        BatNativeAd bat = new BatNativeAd(Collections.singletonList(new Ad("Bat", "Body", "Get", "", null)));
        NativeAd.served.put("custom", bat);
        AdController.loadCustomBanner("custom", 2, 2);
        idle();
        assertEquals("AppUtils.OnCustomAdLoaded.custom", message(0));
        CustomBannerView view = AdController.customBanners.get("custom");
        assertEquals("Bat", ((TextView) view.findViewById(R.id.ad_title)).getText().toString());
        // A tap on the ad_layout area is forwarded once to the Batmobi ad.
        view.findViewById(R.id.ad_layout).performClick();
        assertEquals(1, bat.clicks);
        AdController.showCustomBanner("custom");
        assertTrue(view.getParent() != null);
        AdController.hideCustomBanner("custom");
        assertNull(view.getParent());
        AdController.showCustomBanner("custom");
        view.findViewById(R.id.ad_close).performClick();
        // The close button removes the view from its window and drops the key from customBanners.
        assertNull(view.getParent());
        assertFalse(AdController.customBanners.containsKey("custom"));

        // No ad is served for "empty", so the load fails and Unity gets OnCustomAdFailed as the
        // second message.
        AdController.loadCustomBanner("empty", 1, 1);
        idle();
        assertEquals("AppUtils.OnCustomAdFailed.empty", message(1));
    }

    @Test
    public void customInterstitialOpensItsScreenWithTheAdAndCloseReleasesIt() {
        // An app-install ad with one image, whose uri becomes the cover_url extra.
        NativeAppInstallAd admob = new NativeAppInstallAd("Head", "Body", "Get",
                Collections.singletonList(new NativeAppInstallAd.Image(Uri.parse("file:///cover.png"))), null);
        NativeAd.served.put("inter", admob);
        // "next" holds a BatNativeAd built from a null list; showing it still starts the screen
        // with key "next".
        NativeAd.served.put("next", new BatNativeAd(null));
        AdController.loadCustomInterstitial("inter", 2, 3);
        AdController.loadCustomInterstitial("next", 1, 1);
        idle();
        assertEquals("AppUtils.OnCustomAdLoaded.inter", message(0));
        Application app = RuntimeEnvironment.getApplication();
        // The started intent carries the key, the two numbers from the load (layout_id 2,
        // touch_type 3) and fields read from the ad. The test then builds
        // CustomInterstitialActivity from that intent.
        AdController.showCustomInterstitial("inter");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("inter", intent.getStringExtra("key"));
        assertEquals(3, intent.getIntExtra("touch_type", 0));
        assertEquals(2, intent.getIntExtra("layout_id", 0));
        assertEquals("file:///cover.png", intent.getStringExtra("cover_url"));
        assertEquals("Get", intent.getStringExtra("call2action"));

        // The screen looks the ad up by its key extra and binds it into the install-ad view.
        CustomInterstitialActivity screen = Robolectric.buildActivity(CustomInterstitialActivity.class, intent).setup().get();
        assertEquals("Head", ((TextView) screen.findViewById(R.id.ad_title)).getText().toString());
        NativeAppInstallAdView adView = screen.findViewById(R.id.ad_admob_advanced);
        assertSame(admob, adView.getNativeAd());
        // A tap on ad_layout_3 is forwarded once to the ad view.
        screen.findViewById(R.id.ad_layout_3).performClick();
        assertEquals(1, adView.clicks);
        // Close finishes the screen, destroys the ad and removes its key from CustomAdManager.
        screen.findViewById(R.id.ad_close).performClick();
        assertTrue(screen.isFinishing() && admob.destroyed);
        assertNull(CustomAdManager.getInstance().get("inter"));

        AdController.showCustomInterstitial("next");
        assertEquals("next", shadowOf(app).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void getStrategyAnswersUnityWithTheServersStrategyForTheKey() throws Exception {
        // getStrategy needs LocalServer running. Answers come back asynchronously, so the loop
        // waits up to 10 seconds for two messages, idling the looper between checks.
        LocalServer.start(activity);
        AdController.getStrategy(7);
        AdController.getStrategy(8);
        for (int i = 0; i < 200 && UnityPlayer.messages.size() < 2; i++) {
            Thread.sleep(50);
            idle();
        }
        Map<Integer, String> answers = new HashMap<>();
        // The two answers may come in either order, so they are keyed by the key inside each JSON
        // answer.
        for (String[] message : UnityPlayer.messages) {
            assertEquals("OnGetStrategy", message[1]);
            JSONObject answer = new JSONObject(message[2]);
            // optString with a null default keeps a missing strategy as null, which is how key 8,
            // with no strategy, is told apart.
            answers.put(answer.getInt("key"), answer.optString("strategy", null));
        }
        // The strategy for key 7 is itself a JSON string, parsed again to read the interval of 60.
        assertEquals(60, new JSONObject(answers.get(7)).getInt("interval"));
        assertTrue(answers.containsKey(8) && answers.get(8) == null);
    }

    @Test
    public void logUploadsTheEventAndTheSettingsReachTheirOwners() {
        // Indexing starts from the current upload count, since StatisticManager is a shared
        // singleton.
        int uploads = StatisticManager.getInstance().uploads.size();
        AdController.log("Level", "3");
        AdController.log("Start");
        StatisticBuild level = StatisticManager.getInstance().uploads.get(uploads);
        assertEquals("Level", level.name);
        assertEquals("3", level.remark);
        assertEquals(ActionType.CLICK, level.action);
        // Logging without a remark uploads a null remark.
        assertNull(StatisticManager.getInstance().uploads.get(uploads + 1).remark);
        // setTest passes its flag on to LogUtils.isTest.
        AdController.setTest(false);
        assertFalse(LogUtils.isTest);
        AdController.setBackground(true);
    }
}
