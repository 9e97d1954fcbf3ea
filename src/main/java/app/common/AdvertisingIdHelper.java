package app.common;

import android.content.Context;

import app.ad.core.DebugFlags;
import app.base.AdExecutor;

/**
 * Reads the advertising id from Google Play services, when the app has them, off the main
 * thread. The callback runs once on the main thread: with the id, or with "" when there is none.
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
                    Object info = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                            .getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
                    id = String.valueOf(info.getClass().getMethod("getId").invoke(info));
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
