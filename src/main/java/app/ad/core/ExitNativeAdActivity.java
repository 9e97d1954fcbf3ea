/*
 * Builds the exit screen from its intent: it takes the cached exit ad, sizes the window and embeds
 * a native ad's view. The exit button first shows a DirectInterstitialAd, then calls
 * ExitAdScene.notifyExit and closes. onDestroy closes a native ad whichever button ended the
 * screen.
 */
package app.ad.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.ad.base.DirectInterstitialAd;
import app.ad.base.NativeInterstitialAd;
import com.game.sdk.R;

/**
 * The exit window: it asks whether to leave, with the exit ad AdActivityLauncher hands over (a
 * native ad shown inside, or an interstitial that shows when the user exits), or with none.
 * Exit tells ExitAdScene; cancel just closes the window.
 */
public class ExitNativeAdActivity extends Activity {
    /**
     * Stays null when the intent names no unit.
     */
    private AdAdapter ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_native_ad);
        Intent intent = getIntent();
        String unit = intent.getStringExtra("intent_ad_unit");
        if (unit != null) {
            // The service extra reads 0 when the intent lacks it.
            ad = AdCache.getInstance().take(unit, intent.getIntExtra("intent_ad_service", 0));
        }
        FloatSize size = (FloatSize) intent.getSerializableExtra("intent_ad_float_time");
        if (size != null) {
            // Resizes the window before the views are filled in; a null extra keeps the layout's
            // own size.
            size.applyTo(this);
        }
        if (ad instanceof NativeInterstitialAd) {
            ViewGroup view = ((NativeInterstitialAd) ad).getContextView(ad.getEventId(), new OpenFacebookChoiceViewConfig());
            // A native ad without a view leaves the container empty, and both buttons still work.
            if (view != null) {
                ((ViewGroup) findViewById(R.id.ad_container)).addView(view);
            }
        }
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a DirectInterstitialAd is shown here, because a native ad is already on
                // screen.
                if (ad instanceof DirectInterstitialAd) {
                    ((DirectInterstitialAd) ad).showAd();
                }
                ExitAdScene.getInstance().notifyExit();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad instanceof NativeInterstitialAd) {
            ad.onAdClosed();
        }
    }
}
