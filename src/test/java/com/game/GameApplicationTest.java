/*
 * Starts GameApplication under Robolectric and checks that the manifest settings end up in
 * GameSdk's AppConfig. It then calls TrackUtils.trackEvent the way Unity does and reads back the
 * events the AppsFlyerLib object recorded. The first test clears GameSdk before onCreate, so the
 * config it reads comes from that start. The second test relies on AppsFlyerLib's events list
 * keeping call order, and reads only its last two entries.
 */
package com.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.game.sdk.GameSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import app.ad.core.DebugFlags;
import app.core.AppConfig;

/** Start from the manifest's application, and Unity's TrackUtils call. */
@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    @Test
    public void manifestSettingsReachGameSdk() throws Exception {
        // GameSdk's state is cleared first, so everything read back below comes from this onCreate
        // call.
        com.game.sdk.GameSdkTest.fresh();
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
        AppConfig config = GameSdk.getInstance().getConfig();
        assertSame(app, GameSdk.getInstance().getApplication());
        assertEquals("gsdk_app_key", config.getAppKey());
        assertArrayEquals(new int[]{101, 102, 103, 105, 106, 107}, config.getServiceIds());
        assertArrayEquals(new int[]{201}, config.getPurchaseServiceIds());
        assertEquals("1234567", config.getUnityGameId());
        assertEquals("vungle_app_key", config.getVungleKey());
        assertEquals("ironsource_app_key", config.getIronSourceKey());
        assertNull(config.getTCashKey());
        assertEquals(999, config.getEntranceId());
        assertTrue(LogUtils.isTest && DebugFlags.enabled);
    }

    @Test
    public void trackEventHandsTheJsonValuesToAppsFlyer() {
        TrackUtils.trackEvent("level_up", "{\"level\":3,\"mode\":\"hard\"}");
        // Text that is not valid JSON still sends the event, with an empty value map, as the
        // assertions below check.
        TrackUtils.trackEvent("broken", "{level");
        int n = AppsFlyerLib.getInstance().events.size();
        // Counting from the end ignores events left by earlier tests: n - 1 is "broken" and n - 2
        // is "level_up".
        Map.Entry<String, Map<String, Object>> last = AppsFlyerLib.getInstance().events.get(n - 1);
        assertEquals("broken", last.getKey());
        assertEquals(Collections.emptyMap(), last.getValue());
        Map<String, Object> values = AppsFlyerLib.getInstance().events.get(n - 2).getValue();
        // The JSON number 3 has to arrive as an Integer to equal the boxed int 3; a Long or Double
        // would fail assertEquals.
        assertEquals(3, values.get("level"));
        assertEquals("hard", values.get("mode"));
    }
}
