/*
 * Reads the advertising id on a pool thread, because the Play services call blocks, then posts the
 * result to the main thread so the callback may touch the UI.
 */
package app.common;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.ad.core.DebugFlags;
import app.base.AdExecutor;

/**
 * Reads the advertising id from Google Play services off the main thread. The callback runs once
 * on the main thread: with the id, or with "" when it can't be read.
 */
public class AdvertisingIdHelper {

    public interface Callback {
        void onResult(String gaid);
    }

    public static void fetch(final Context context, final Callback callback) {
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String id = "";
                try {
                    id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Throwable e) {
                    DebugFlags.warn("no advertising id: " + e);
                }
                final String gaid = id;
                AdExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(gaid);
                    }
                });
            }
        });
    }
}
