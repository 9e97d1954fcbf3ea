/*
 * Checks what BatApplication and BatActivity do at start, and the activity methods Unity calls:
 * SDK start-up gated on the app_state meta-data, registration with RemoteManager, the splash over
 * the Unity player, quitting to the home screen, photo sharing and positioned toasts. setUp clears
 * Unity's messages and AdController's window manager, then runs a BatActivity through setup. The
 * player's view is the first child of the content frame. While the splash is up it has two
 * children, and tests read that count to tell whether the splash is still shown. Splash timing
 * runs on the main looper's clock, which idle advances by a set number of milliseconds.
 */
package com.landalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.batmobi.android.R;
import com.bmb.statistic.StatisticBuild;
import com.bmb.statistic.StatisticManager;
import com.calnevio.scences.business.BusinessService;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
import com.gun.remote.RemoteManager;
import com.calnevio.scences.business.util.Logger;
import com.game.LogUtils;
import com.landalor.utils.UnitySplashUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/** The Batmobi game's start and the BatActivity calls Unity makes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BatApplication.class)
public class BatActivityTest {
    private ActivityController<BatActivity> controller;
    private BatActivity activity;

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        AdController.windowManager = null;
        controller = Robolectric.buildActivity(BatActivity.class).setup();
        activity = controller.get();
    }

    /**
     * idleFor advances the main looper's clock and runs delayed posts that fall due, so timed
     * steps like the splash fade run without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ViewGroup player() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The last message sent to Unity, with its parts joined by dots.
     */
    private static String lastMessage() {
        return String.join(".", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
    }

    @Test
    public void applicationStartsTheSdksInTestModeOnlyWhenAppStateIsDebug() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has already run BatApplication.onCreate. With the default meta-data, the
        // SDKs are in test mode and BusinessService has been started.
        assertTrue(FacebookSdk.isInitialized());
        assertTrue(LogUtils.isTest && Logger.DEBUG);
        assertEquals(BusinessService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Rewrites app_state in the package meta-data to RELEASE, resets both flags and reruns
        // onCreate. The flags must stay false, so only the debug state turns test mode on.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("app_state", "RELEASE");
        LogUtils.isTest = false;
        Logger.DEBUG = false;
        app.onCreate();
        assertFalse(LogUtils.isTest || Logger.DEBUG);
    }

    @Test
    public void activityStartsUnityRemoteConfigAdsAndTheSplash() {
        // setup made this activity Unity's current activity and registered it with RemoteManager
        // under the app key.
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, RemoteManager.registered);
        assertEquals("batmobi_app_key", RemoteManager.appKey);
        assertTrue(AdController.windowManager != null);
        // Two children: the player and the splash over it.
        assertEquals(2, player().getChildCount());
        controller.pause().stop().destroy();
        // Destroying the activity unregisters it from RemoteManager.
        assertNull(RemoteManager.registered);
    }

    @Test
    public void hideSplashFadesItOutThenTellsUnity() {
        activity.hideSplash();
        // 1200 ms covers the fade, after which the splash is removed. Unity gets OnAnimationEnd
        // with an empty argument, hence the trailing dot.
        idle(1200);
        assertEquals(0, player().getChildCount());
        assertEquals("AppUtils.OnAnimationEnd.", lastMessage());
    }

    @Test
    public void quitGoesHomeAndTheNextResumeIsALoggedRestart() {
        activity.hideSplash();
        idle(1200);
        // The counts are taken before quit, since AppsFlyerLib and StatisticManager are shared
        // singletons.
        int starts = AppsFlyerLib.getInstance().trackingStarts;
        int uploads = StatisticManager.getInstance().uploads.size();
        activity.quit();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Coming back after quit shows the splash again, starts tracking once more, and uploads
        // GameRun followed by GameRunReStart.
        controller.pause().stop().restart().start().resume();
        assertEquals(2, player().getChildCount());
        assertEquals(starts + 1, AppsFlyerLib.getInstance().trackingStarts);
        assertEquals("GameRun", AppsFlyerLib.getInstance().events.get(AppsFlyerLib.getInstance().events.size() - 1).getKey());
        StatisticBuild restart = StatisticManager.getInstance().uploads.get(uploads + 1);
        assertEquals("GameRun", StatisticManager.getInstance().uploads.get(uploads).name);
        assertEquals("GameRunReStart", restart.name);
        assertEquals("游戏假启动", restart.remark);
        // Advances 3000 ms plus the same 1200 ms fade, after which the restart splash is gone.
        idle(3000 + 1200);
        assertEquals(0, player().getChildCount());
        assertEquals("AppUtils.OnAnimationEnd.", lastMessage());
    }

    @Test
    public void aConfigurationChangeIsNoRestart() {
        int uploads = StatisticManager.getInstance().uploads.size();
        // A configuration change after quit keeps the next resume from counting as a restart, so
        // no upload follows.
        activity.quit();
        activity.onConfigurationChanged(new Configuration());
        controller.pause().resume();
        assertEquals(uploads, StatisticManager.getInstance().uploads.size());
    }

    @Test
    public void sharePicReportsEachOutcomeOfTheShareDialog() throws Exception {
        File picture = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Three outcomes: OK with no error, cancel with no data, and OK carrying an error extra.
        // Unity hears them as success, cancel and error.
        Intent[] outcomes = {new Intent(), null, new Intent().putExtra("error", "offline")};
        int[] codes = {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_OK};
        for (int i = 0; i < 3; i++) {
            activity.sharePic(picture.getPath());
            // The share dialog is started for a result, with the decoded 4-pixel-wide bitmap in
            // its photos list.
            ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(ShareDialog.ACTION_SHARE, share.intent.getAction());
            assertEquals(4, ((Bitmap) share.intent.getParcelableArrayListExtra("photos").get(0)).getWidth());
            // The result is delivered back to the activity, which sends one OnShareResult message
            // per outcome.
            shadowOf(activity).receiveResult(share.intent, codes[i], outcomes[i]);
        }
        assertEquals(Arrays.asList("success", "cancel", "error"), Arrays.asList(UnityPlayer.messages.get(0)[2],
                UnityPlayer.messages.get(1)[2], UnityPlayer.messages.get(2)[2]));
        assertEquals("OnShareResult", UnityPlayer.messages.get(2)[1]);
    }

    @Test
    public void showToastShowsTheMessageTheGivenDpBelowTheTop() {
        activity.showToast("Saved", 40);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Saved", ((TextView) toast.getView().findViewById(R.id.msg)).getText().toString());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, toast.getGravity());
        // The y offset equals dip2px of 40 for this activity's density.
        assertEquals(UnitySplashUtils.dip2px(activity, 40), toast.getYOffset());
    }
}
