/*
 * Checks GameSdk start-up against LocalServer: every EventLogger call becomes an uploaded JSON
 * event with the expected fields, ConfigService answers per-service configs on the main thread,
 * and isPayingUser reads a stored preference. Before each test, start resets the singletons by
 * reflection through fresh and clears what EventRoute collected, so no test sees another's state.
 * The static helpers init, await and event are shared with ActivityTrackingTest. await polls a
 * condition while draining the main looper, because uploads and answers complete off the test
 * thread.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.ad.core.AdController;
import app.ad.core.EventLogger;
import app.ad.core.ConfigCallback;
import app.ad.core.ConfigError;
import app.ad.core.ConfigService;
import app.ad.core.DebugFlags;
import app.common.PrefUtil;
import app.core.AppConfig;
import stubs.server.EventRoute;
import stubs.server.LocalServer;

/** GameSdk start-up: event upload, config client, paying user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        LocalServer.start(app);
        fresh();
        // The list is locked as every reader here locks it, since uploads arrive while the test
        // thread is polling.
        synchronized (EventRoute.events) {
            EventRoute.events.clear();
        }
        // refused counts uploads the route turned away; the event test waits for it to reach
        // exactly 1.
        EventRoute.refused = 0;
    }

    /** GameSdk takes only its first init: each test starts as a new process would. */
    public static void fresh() throws Exception {
        set(GameSdk.class, null, "instance");
        set(EventLogger.class, null, "appContext");
        set(AdController.class, AdController.getInstance(), "appKey");
    }

    /**
     * Nulls a declared field through reflection, past private access. A null target means a static
     * field, as for GameSdk.instance and EventLogger.appContext, while appKey is reset on the
     * AdController instance.
     */
    private static void set(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, null);
    }

    /**
     * The configuration every test uses: services 101 and 102, purchase service 201 and entrance
     * 999. The config test asks for 201 and 999 and expects only 201 back.
     */
    public static void init(Application app) {
        GameSdk.getInstance().init(app, new AppConfig.Builder().setAppKey("gsdk_app_key")
                .setServiceIds(101, 102).setPurchaseServiceIds(201).setEntranceId(999).build(), null, true);
    }

    /**
     * Polls up to 400 times at 25 ms apart, about 10 seconds, idling the main looper each round so
     * posted callbacks run. The final assert fails the test if the condition never held. The
     * condition runs every round, so a condition that logs keeps resending until its event is
     * seen.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    /** This test's ad event of a type (unit "p"): the ad pools upload their own events too. */
    private static JSONObject ownAdEvent(String type) {
        // Returns the first match in arrival order.
        synchronized (EventRoute.events) {
            for (JSONObject each : EventRoute.events) {
                if (type.equals(each.optString("eventType")) && "p".equals(each.optString("channel"))) {
                    return each;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first event whose field equals value. optString yields the empty string for an
     * absent key, so an empty value would also match events that lack the key.
     */
    static JSONObject event(String key, String value) {
        synchronized (EventRoute.events) {
            for (JSONObject event : EventRoute.events) {
                if (value.equals(event.optString(key))) {
                    return event;
                }
            }
        }
        return null;
    }

    @Test
    public void everyLogCallReachesTheEventServer() throws Exception {
        init(app);
        assertTrue(DebugFlags.enabled);
        // Before the advertising id arrives the app key is unknown: the upload is refused.
        EventLogger.logAppOpen();
        // This loop waits without idling the looper, for up to 10 seconds. At that point the count
        // must be exactly 1.
        for (int i = 0; i < 400 && EventRoute.refused == 0; i++) {
            Thread.sleep(25);
        }
        assertEquals(1, EventRoute.refused);
        // Logs again on each round until a FOREGROUND event is accepted, which shows that the app
        // key has become known.
        await(() -> {
            EventLogger.logForegroundEvent();
            return event("timeRange", "FOREGROUND") != null;
        });
        EventLogger.logAppOpen();
        EventLogger.logCustomEvent("level_up");
        EventLogger.logBackgroundEvent("android", "2.0");
        EventLogger.logLoaderEvent("7");
        EventLogger.logStrategyEvent("home", 1, 2, 3, 4);
        EventLogger.logRequestEvent("p", "r", "am_ins", "admob", "1", "2", "3");
        EventLogger.logFillEvent("p", "r", "fb_ins", "facebook", "1", "2", "3");
        EventLogger.logShowBeforeEvent("p", "r", "iron_ins", "iron", "1", "2", "3");
        EventLogger.logShowEvent("p", "r", "unity_rvideo", "unity", "1", "2", "3");
        EventLogger.logClickEvent("p", "r", "what", "x", "1", "2", "3");
        await(() -> event("eventType", "LOADER") != null && event("eventType", "STRATEGY") != null);
        // Each ad event type is awaited separately, because uploads may arrive in any order.
        for (String type : new String[]{"REQUEST", "FILL", "SHOW_BEFORE", "SHOW", "CLICK"}) {
            await(() -> ownAdEvent(type) != null);
        }
        await(() -> event("timeRange", "OPEN") != null && event("language", "level_up") != null
                && event("timeRange", "BACKGROUND") != null);
        JSONObject open = event("timeRange", "OPEN");
        assertEquals("AppOpen", open.getString("region"));
        assertEquals("gsdk_app_key", open.getString("app_key"));
        // Once accepted, events carry the device's advertising id inside the tags array.
        assertTrue(open.getJSONArray("tags").toString().contains(AdvertisingIdClient.getAdvertisingIdInfo(app).getId()));
        assertEquals("googleplay", open.getString("appId"));
        assertEquals("7", event("eventType", "LOADER").getString("platform"));
        assertEquals("home", event("eventType", "STRATEGY").getString("channel"));
        // networkCode does not echo the "1" argument; it follows the network: 1, 3, 6 and 7 for
        // the four known networks and the empty string for the unknown "x".
        assertEquals("1", ownAdEvent("REQUEST").getString("networkCode"));
        assertEquals("3", ownAdEvent("FILL").getString("networkCode"));
        assertEquals("6", ownAdEvent("SHOW_BEFORE").getString("networkCode"));
        assertEquals("7", ownAdEvent("SHOW").getString("networkCode"));
        assertEquals("", ownAdEvent("CLICK").getString("networkCode"));
        assertEquals("2.0", event("timeRange", "BACKGROUND").getString("version"));
    }

    @Test
    public void configServiceAnswersServiceObjectsOnTheMainThread() throws Exception {
        init(app);
        List<Object> answers = new ArrayList<>();
        ConfigCallback callback = new ConfigCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // Fails inside the callback if the answer is delivered off the main looper. The
                // error branch only records the error, so await still ends.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                answers.add(json);
            }

            @Override
            public void onError(ConfigError error) {
                answers.add(error);
            }
        };
        ConfigService.getInstance(app).requestConfigs(callback, 201, 999);
        await(() -> answers.size() == 1);
        JSONObject json = (JSONObject) answers.get(0);
        assertEquals("gem_100", json.getJSONObject("service_201").getJSONArray("configs")
                .getJSONObject(0).getString("android_sku"));
        // The answer has no object for entrance 999, only for the purchase service.
        assertFalse(json.has("service_999"));
    }

    @Test
    public void payingUserComesFromTheStoredFlag() {
        // Before init, isPayingUser throws a NullPointerException whose message is "Sdk is not
        // init". The AssertionError catches the case where it returns instead.
        try {
            GameSdk.getInstance().isPayingUser();
            throw new AssertionError("no init, no answer");
        } catch (NullPointerException expected) {
            assertEquals("Sdk is not init", expected.getMessage());
        }
        init(app);
        assertFalse(GameSdk.getInstance().isPayingUser());
        // commit writes synchronously, so the very next isPayingUser call reads the flag.
        app.getSharedPreferences(PrefUtil.NAME, 0).edit().putBoolean("paying_use", true).commit();
        assertTrue(GameSdk.getInstance().isPayingUser());
    }
}
