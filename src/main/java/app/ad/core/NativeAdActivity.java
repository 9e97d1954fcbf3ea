/*
 * Takes the native ad from AdCache and puts its view in the container. The screen then finishes on
 * the close button or after the show time, and onDestroy closes the ad however the screen ended.
 */
package app.ad.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.ad.base.NativeInterstitialAd;
import com.game.sdk.R;

/**
 * Shows the native interstitial AdActivityLauncher hands over through AdCache, for its show time
 * when one is given, or until the close button. Closing the screen closes the ad.
 */
public class NativeAdActivity extends Activity {
    private NativeInterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_ad);
        Intent intent = getIntent();
        AdAdapter taken = AdCache.getInstance().take(intent.getStringExtra("intent_ad_unit"), intent.getIntExtra("intent_ad_service", 0));
        ViewGroup view = null;
        if (taken instanceof NativeInterstitialAd) {
            ad = (NativeInterstitialAd) taken;
            // Any other ad type leaves view null, and the screen ends below.
            view = ad.getContextView(ad.getEventId(), new OpenFacebookViewConfig());
        }
        if (view == null) {
            // The taken ad is closed, so its unit loads the next one.
            if (taken != null) {
                taken.onAdClosed();
            }
            // Ends the screen at once when there is no view to show.
            finish();
            return;
        }
        ((ViewGroup) findViewById(R.id.ad_container)).addView(view);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int showTime = intent.getIntExtra("intent_ad_show_time_key", 0);
        // A show time of 0 or below, including a missing extra, starts no timer, so the screen
        // stays until it is closed.
        if (showTime > 0) {
            // The delay converts seconds to milliseconds in long arithmetic, so 5 gives 5000.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, showTime * 1000L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            // Closing here covers the close button, the timer and the back key alike.
            ad.onAdClosed();
        }
    }
}
