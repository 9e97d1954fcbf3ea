/*
 * Sends the install-referrer broadcast to the app and checks what the receiver keeps in
 * StrategyPrefs and which StatisticBuild records reach StatisticManager's uploads. For the first
 * accepted referrer, the raw referrer is stored, its utm_source is stored decoded, the cached
 * strategy is dropped and one upload is made. Once a utm_source is stored, later referrers change
 * nothing.
 */
package com.dorbetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bmb.statistic.StatisticBuild;
import com.bmb.statistic.StatisticManager;
import com.dorbetor.core.util.StrategyPrefs;
import com.landalor.BatApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The install referrer broadcast stores referrer and first utm_source and uploads the statistic. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BatApplication.class)
public class StrategyReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = StrategyPrefs.getPreferences(context);
    private final List<StatisticBuild> uploads = StatisticManager.getInstance().uploads;

    @Before
    public void clearUploads() {
        // uploads is the singleton's own list, so clearing it makes every test count from zero.
        uploads.clear();
    }

    private void broadcast(String referrer) {
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // Idling runs the queued broadcast delivery, so the receiver has finished before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referrerStoredUploadedAndCacheCleared() {
        // Seeded so the test can see the broadcast remove it.
        StrategyPrefs.putString(context, "cached_strategy", "{}");
        // In percent-encoded form, utm_source%3Dabc decodes to utm_source=abc, so abc is the
        // stored source. The referrer itself is stored and uploaded unchanged.
        broadcast("utm_source%3Dabc%26utm_medium%3Dx");
        assertEquals("utm_source%3Dabc%26utm_medium%3Dx", prefs.getString("sp_key_install_referrer", null));
        assertEquals("abc", prefs.getString("sp_key_install_utm_source", null));
        assertFalse(prefs.contains("cached_strategy"));
        assertEquals(1, uploads.size());
        assertEquals(81, uploads.get(0).functionId);
        assertEquals(2, uploads.get(0).type);
        assertEquals("utm_source%3Dabc%26utm_medium%3Dx", uploads.get(0).content);

        // Only the first utm_source is kept: a later referrer is neither stored nor uploaded.
        broadcast("utm_source=other&x=1");
        assertEquals("abc", prefs.getString("sp_key_install_utm_source", null));
        assertEquals("utm_source%3Dabc%26utm_medium%3Dx", prefs.getString("sp_key_install_referrer", null));
        assertEquals(1, uploads.size());
    }

    @Test
    public void plainFormNeedsSeparatorAfterValue() {
        // utm_source=abc has nothing after the value, so no source is stored and nothing is
        // uploaded. With &utm_medium=x after it, plain is taken.
        broadcast("utm_source=abc");
        assertFalse(prefs.contains("sp_key_install_utm_source"));
        assertTrue(uploads.isEmpty());

        broadcast("utm_source=plain&utm_medium=x");
        assertEquals("plain", prefs.getString("sp_key_install_utm_source", null));
        assertEquals(1, uploads.size());
    }
}
