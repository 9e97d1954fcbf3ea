/*
 * Loads a fixed-size Facebook banner AdView on AdExecutor and forwards its events to an
 * AdCallback. A successful load stores the view, destroying one stored earlier, and hands it to
 * the caller through onAdLoaded, since the inherited getContextView returns null. destroyAd and
 * isValid act on the stored view.
 */
package app.ads;

import android.content.Context;

import app.base.AdCallback;
import app.base.AdErrorInfo;
import app.base.AdExecutor;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.internal.settings.AdInternalSettings;

public class FacebookBannerAd extends BaseFacebookAd {

    //Facebook
    private AdSize adSize;
    private AdView adView;

    public FacebookBannerAd(AdSize adSize) {
        this.adSize = adSize;
    }


    @Override
    public void loadAd(final Context context, final String placementId, final AdCallback callback, boolean debugFlag) {

        // A true flag turns SDK test mode on; a false flag leaves the setting as it is.
        if (debugFlag) {
            AdInternalSettings.setTestMode(true);
        }
        // AdView creation and loading run inside the posted task, so loadAd returns at once and
        // all results come back through the listener.
        AdExecutor.post(new Runnable() {
            @Override
            public void run() {
                final AdView adView = new AdView(context, placementId, adSize);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (callback != null) {
                            // The numeric SDK error code is passed on as its decimal string.
                            callback.onAdError(new AdErrorInfo(adError.getErrorMessage(), "" + adError.getErrorCode()));
                        }
                        // Only the view that failed is detached and destroyed; a banner stored
                        // from an earlier load stays in the field.
                        adView.setAdListener(null);
                        adView.destroy();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (ad instanceof AdView) {
                            // A banner this instance loaded before is released as the new one
                            // takes its place.
                            if (FacebookBannerAd.this.adView != null && FacebookBannerAd.this.adView != ad) {
                                FacebookBannerAd.this.adView.setAdListener(null);
                                FacebookBannerAd.this.adView.destroy();
                            }
                            FacebookBannerAd.this.adView = (AdView) ad;
                        }

                        if (callback != null) {
                            callback.onAdLoaded(ad);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        if (callback != null) {
                            callback.onAdClicked();
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        if (callback != null) {
                            callback.onAdImpression();
                        }
                    }
                });

                if (callback != null) {
                    // onAdRequested is sent before loadAd so the caller hears of the request
                    // before any result.
                    callback.onAdRequested(placementId);
                }

                adView.loadAd();

            }
        });
    }


    @Override
    public void destroyAd() {
        if (adView != null) {
            AdExecutor.post(new Runnable() {
                @Override
                public void run() {
                    // Dismiss Ads from Publisher
                    adView.setAdListener(null);
                    adView.destroy();
                }
            });
        }
    }

    @Override
    public boolean isValid() {
        // False until a load has succeeded; afterwards true while the SDK has not invalidated the
        // stored banner.
        if (adView != null) {
            return !adView.isAdInvalidated();
        }
        return false;
    }
}
