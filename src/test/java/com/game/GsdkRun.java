/*
 * Runs the whole start as one JUnit method so its output can be read. It starts the local server,
 * clears GameSdk's singleton by reflection and calls onCreate again so init reaches that server,
 * then opens the Unity activity. Next it calls TrackUtils and AdController by reflection, the way
 * Unity calls them. Between those two calls it pumps the main looper for about three seconds so
 * queued work and server replies can finish. Finally it prints the config, the AppsFlyer events,
 * the body of the server's /event page and the messages sent to Unity; it asserts nothing.
 */
package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.game.sdk.GameSdk;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import app.ad.core.ActivityLifecycleManager;
import app.core.AppConfig;
import stubs.server.LocalServer;

/**
 * Starts the GSDK game and prints what happened: the manifest's application (GameApplication ->
 * GameSdk.init), the Unity stand-in activity, a Unity call to TrackUtils, and what AppsFlyer, the
 * event server and Unity were sent. Not a test: run it with `mvn -q test -Dtest=GsdkRun`.
 */
@RunWith(RobolectricTestRunner.class)
public class GsdkRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = LocalServer.start(app);
        // Robolectric creates the application before a run can start the servers: start it again
        // now that they answer.
        Field instance = GameSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target is null; setting it to null drops the instance so the
        // next onCreate builds a new GameSdk.
        instance.set(null, null);
        app.onCreate();
        UnityPlayerActivity unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Unity calls the native bridges by class and method name.
        Class.forName("com.game.TrackUtils").getMethod("trackEvent", String.class, String.class)
                .invoke(null, "level_up", "{\"level\":3}");
        // 120 rounds of idling the main looper and sleeping 25 ms give background work about 3
        // seconds to post its results back to the main thread.
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Unity asks for the rewarded video of location 102 (its strategy's unit is a Vungle video).
        Class.forName("com.game.AdController").getMethod("showRewardedVideoAd", String.class).invoke(null, "102");
        AppConfig config = GameSdk.getInstance().getConfig();
        System.out.println("application: " + app.getClass().getName() + ", Unity activity: " + unity.getClass().getName()
                + ", top activity: " + ActivityLifecycleManager.getInstance().getTopActivityName());
        System.out.println("config: app key " + config.getAppKey() + ", service ids "
                + Arrays.toString(config.getServiceIds()) + ", purchase service ids " + Arrays.toString(config.getPurchaseServiceIds())
                + ", Unity game id " + config.getUnityGameId() + ", Vungle " + config.getVungleKey()
                + ", IronSource " + config.getIronSourceKey() + ", entrance " + config.getEntranceId());
        System.out.println("AppsFlyer events: " + AppsFlyerLib.getInstance().events);
        System.out.println("events the server received (" + url + "/event): "
                + new Scanner(new URL(url + "/event").openStream(), "UTF-8").useDelimiter("\\A").next());
        for (String[] message : UnityPlayer.messages) {
            System.out.println("Unity message: " + Arrays.toString(message));
        }
    }
}
