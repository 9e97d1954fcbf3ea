/*
 * A full-screen activity that shows a native ad cached in CustomAdManager under the intent's "key"
 * extra. Text and image URLs come from intent extras. The cached object's type decides how the
 * call-to-action is wired: a Facebook NativeAd gets the media view and AdChoices, a BatNativeAd
 * registers its first ad, and an AdMob native ad goes through the app-install ad view. Closing or
 * pressing the button finishes the activity, and finish and onDestroy both remove the ad from the
 * cache and destroy it.
 */
package com.calnevio.scences.batmobi.batmobi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.batmobi.android.R;
import com.calnevio.scences.batmobi.ad.facebook.CustomMediaView;
import com.calnevio.scences.batmobi.batmobi.ui.custom.AdDestroyer;
import com.calnevio.scences.batmobi.batmobi.ui.custom.CustomAdManager;
import com.calnevio.scences.business.util.Logger;
import com.calnevio.scences.tools.business.ads.base.BaseAd;
import com.calnevio.scences.tools.business.ads.base.impl.cache.CachedAdHolder;
import com.batmobi.Ad;
import com.batmobi.BatNativeAd;
import com.business.image.Picasso;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mopub.mobileads.MoPubView;

import java.util.List;

public class CustomInterstitialActivity extends AppCompatActivity implements View.OnClickListener {

    private String cacheKey;
    private ImageView iconView;
    private TextView ctaButton;
    private TextView titleView, bodyView;
    private FrameLayout adChoicesContainer;
    private RelativeLayout layoutThree, layoutTwo;
    private ImageView closeView;
    /**
     * 3 makes layoutThree forward taps to the button, and 2 does the same for layoutTwo. The
     * default 1 adds no extra area.
     */
    private int touchType;
    /**
     * The value 2 selects the second layout, and any other value, including the default 1, selects
     * the first.
     */
    private int layoutId;
    private NativeAppInstallAdView nativeInstallAdView;
    /**
     * Set at the end of onCreate and cleared in onDestroy only if it still points here, so
     * destroying an older instance cannot clear a newer one.
     */
    public static Activity currentActivity;
    private ImageView coverView;
    private CustomMediaView mediaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        cacheKey = intent.getStringExtra("key");
        touchType = intent.getIntExtra("touch_type", 1);
        layoutId = intent.getIntExtra("layout_id", 1);

        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (layoutId == 2) {
            setContentView(R.layout.activity_custom_interstitial_2);
        } else {
            setContentView(R.layout.activity_custom_interstitial_1);
        }

        nativeInstallAdView = (NativeAppInstallAdView) findViewById(R.id.ad_admob_advanced);
        iconView = (ImageView) findViewById(R.id.ad_icon);
        ctaButton = (TextView) findViewById(R.id.ad_btn);
        titleView = (TextView) findViewById(R.id.ad_title);
        bodyView = (TextView) findViewById(R.id.ad_content);
        adChoicesContainer = (FrameLayout) findViewById(R.id.ad_choices_layout);
        layoutThree = (RelativeLayout) findViewById(R.id.ad_layout_3);
        layoutTwo = (RelativeLayout) findViewById(R.id.ad_layout_2);
        closeView = (ImageView) findViewById(R.id.ad_close);
        coverView = (ImageView) findViewById(R.id.ad_iv_cover);
        mediaView = (CustomMediaView) findViewById(R.id.fb_ad_iv_cover);
        // Every view must be found before binding. currentActivity is set only after bindAd
        // returns, so an exception while binding leaves it untouched.
        bindAd(intent);
        // onDestroy clears this when it still points at this activity.
        currentActivity = this;
    }

    private void bindAd(Intent intent) {
        closeView.setOnClickListener(this);
        ctaButton.setOnClickListener(this);
        if (touchType == 3) {
            layoutThree.setOnClickListener(this);
        } else if (touchType == 2) {
            layoutTwo.setOnClickListener(this);
        }
        Bundle bundle = intent.getExtras();
        String cover_url = bundle.getString("cover_url", null);
        String icon_url = bundle.getString("icon_url", null);
        // Missing extras fall back to null image URLs, a "Download" button label and empty text.
        String call2action = bundle.getString("call2action", "Download");
        String body = bundle.getString("body", "");
        String title = bundle.getString("title", "");
        titleView.setText(title);
        bodyView.setText(body);
        ctaButton.setText(call2action);
        loadImage(iconView, icon_url);


        // The lookup leaves the ad cached, and releaseAd removes it later. With a missing or
        // unknown object, the text still shows but nothing is registered, so the button only
        // finishes the activity.
        Object obj = CustomAdManager.getInstance().get(cacheKey);
        if (obj instanceof NativeAd) {
            Logger.log("fb_NativeAd");
            NativeAd nativeAd = (NativeAd) obj;
            nativeAd.registerViewForInteraction(ctaButton);
            mediaView.setNativeAd(nativeAd);
            // The media view shows the Facebook cover, so the plain image view is hidden.
            coverView.setVisibility(View.GONE);
            AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
            adChoicesContainer.addView(adChoicesView);

        } else if (obj instanceof BatNativeAd) {
            Logger.log("Bat_NativeAd");
            mediaView.setVisibility(View.GONE);
            loadImage(coverView, cover_url);
            List<Ad> ads = ((BatNativeAd) obj).getAds();
            // Only the first ad is registered. An empty list or a null first entry leaves the
            // button unregistered.
            if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                ((BatNativeAd) obj).registerView(ctaButton, ads.get(0));
            }

        } else if (obj instanceof NativeContentAd || obj instanceof NativeAppInstallAd) {
            Logger.log("NativeExpressAdView");
            mediaView.setVisibility(View.GONE);
            loadImage(coverView, cover_url);
            // Content ads and app-install ads are both bound through the same app-install ad view.
            nativeInstallAdView.setCallToActionView(ctaButton);
            nativeInstallAdView
                    .setNativeAd((com.google.android.gms.ads.formats.NativeAd) obj);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_close) {
            finish();
        } else if (v.getId() == R.id.ad_layout_2 || v.getId() == R.id.ad_layout_3) {
            // The layout tap is replayed on the button, so whichever click handling the button
            // holds at that point runs.
            ctaButton.performClick();
        } else if (v.getId() == R.id.ad_btn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish usually releases first. destroyAd ignores null, so this second pass does nothing
        // once the key is gone.
        releaseAd();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public void finish() {
        // Releasing here frees the ad as soon as the activity finishes, rather than waiting for
        // onDestroy.
        releaseAd();
        super.finish();
    }


    protected void releaseAd() {
        // Removing the entry hands the ad to this activity, and it is destroyed immediately.
        destroyAd(CustomAdManager.getInstance().remove(cacheKey));
    }

    /**
     * First unwraps the all-in-one NativeAd wrapper, keeping its inner ad and destroying the
     * wrapper itself. It then releases the inner object according to the first type it matches;
     * types not listed are left as they are.
     */
    private void destroyAd(Object cad) {
        if (cad != null) {
            Object obj = cad;
            // unwrap the mediation wrapper before releasing the network ad
            if (cad instanceof com.allinone.ads.NativeAd) {
                obj = ((com.allinone.ads.NativeAd) cad).getAdObject();
                ((com.allinone.ads.NativeAd) cad).destroy();
            }
            if (obj instanceof BaseAd) {
                ((BaseAd) obj).release();
                ((BaseAd) obj).destroy();
            } else if (obj instanceof BatNativeAd) {
                ((BatNativeAd) obj).clean();
            } else if (obj instanceof NativeAd) {
                ((NativeAd) obj).unregisterView();
                ((NativeAd) obj).destroy();
            } else if (obj instanceof AdView) {
                ((AdView) obj).destroy();
            } else if (obj instanceof MoPubView) {
                ((MoPubView) obj).destroy();
            } else if (obj instanceof CachedAdHolder) {
                ((CachedAdHolder) obj).release();
            } else if (obj instanceof NativeExpressAdView) {
                ((NativeExpressAdView) obj).destroy();
            } else if (obj instanceof NativeContentAd || obj instanceof NativeAppInstallAd) {
                AdDestroyer.destroy(obj);
            }
        }
    }


    /**
     * Loads into any ImageView through Picasso with the application context; both the icon and the
     * cover use it.
     */
    private void loadImage(ImageView imageView, String url) {
        Picasso.with(getApplicationContext())
                .load(imageView, url, new IconLoadCallback(this));
    }
}
