/*
 * Loads a Facebook native banner ad on AdExecutor, forwards its events to an AdCallback, and
 * builds a view for it from a layout described by AdViewConfig. The Context is kept when loadAd is
 * called and the ad when a load succeeds; getContextView needs both and returns null until the ad
 * is loaded. This format has no media view, so the layout is registered with the icon and
 * clickable views only. destroyAd unregisters and destroys the stored ad on the executor.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.AdCallback;
import app.base.AdErrorInfo;
import app.base.AdExecutor;
import app.base.AdViewConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.internal.settings.AdInternalSettings;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeBannerAd extends BaseFacebookAd {

    //Facebook
    private NativeBannerAd nativeBannerAd;
    /**
     * Context from the latest loadAd call, used to inflate the layout and build the SDK views.
     */
    private Context context;

    public FacebookNativeBannerAd() {

    }

    @Override
    public void loadAd(final Context context, final String placementId, final AdCallback adCallback, boolean debugFlag) {
        this.context = context;
        if (debugFlag) {
            // A true flag turns SDK test mode on; a false flag leaves the setting as it is.
            AdInternalSettings.setTestMode(true);
        }

        // Creating and loading the ad happen in the posted task, so loadAd returns at once and
        // results come only through the listener.
        AdExecutor.post(new Runnable() {
            @Override
            public void run() {
                final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, placementId);

                nativeBannerAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {
                        if (adCallback != null) {
                            adCallback.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (adCallback != null) {

                            if (ad instanceof NativeBannerAd) {
                                FacebookNativeBannerAd.this.nativeBannerAd = (NativeBannerAd) ad;
                            }

                            adCallback.onAdLoaded(ad);
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (adCallback != null) {
                            // The numeric SDK error code is passed on as its decimal string.
                            adCallback.onAdError(new AdErrorInfo(adError.getErrorMessage(), "" + adError.getErrorCode()));
                        }
                        // The failed ad is detached and destroyed; a previously stored ad stays in
                        // the field.
                        nativeBannerAd.setAdListener(null);
                        nativeBannerAd.destroy();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        if (adCallback != null) {
                            adCallback.onAdImpression();
                        }
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        if (adCallback != null) {
                            adCallback.onMediaDownloaded(ad);
                        }
                    }
                });

                // onAdRequested goes out before loadAd so the caller hears of the request before
                // any result.
                if (adCallback != null) {
                    adCallback.onAdRequested(placementId);
                }

                nativeBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);

            }
        });

    }

    @Override
    public ViewGroup getContextView(int adMode, AdViewConfig adViewConfig, AdCallback adCallback) {

        // Returns null unless a config is given and the stored ad is loaded and not invalidated;
        // each view looked up below may be absent from the layout.
        if (nativeBannerAd != null && adViewConfig != null) {
            if (!nativeBannerAd.isAdInvalidated() && nativeBannerAd.isAdLoaded()) {


                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated without a parent; setView at the end decides where the layout goes.
                View nativeAdLayout = inflater.inflate(adViewConfig.getContextViewId(), null, false);

                ViewGroup adChoicesContainer = (ViewGroup) nativeAdLayout.findViewById(adViewConfig.getAdChoice());
                ViewGroup iconView = (ViewGroup) nativeAdLayout.findViewById(adViewConfig.getIconView());

                TextView nativeAdTitle = (TextView) nativeAdLayout.findViewById(adViewConfig.getHeadlineView());
                TextView nativeAdBody = (TextView) nativeAdLayout.findViewById(adViewConfig.getBodyView());

                View nativeAdCallToAction = nativeAdLayout.findViewById(adViewConfig.getCallToActionView());
                //AdChoices, the adChoices icon is added to the adChoicesContainer view
                if (adChoicesContainer != null) {
                    // The AdChoices view is built only when the layout has a container for it, and
                    // is added at index 0.
                    AdChoicesView adChoicesView = new AdChoicesView(context, nativeBannerAd, true);
                    adChoicesView.callOnClick();
                    adChoicesContainer.addView(adChoicesView, 0);
                }

                AdIconView adIconView = null;
                if (iconView != null) {
                    adIconView = new AdIconView(context);
                    iconView.addView(adIconView);
                }

                if (nativeAdCallToAction != null && nativeAdCallToAction instanceof TextView) {
                    ((TextView) nativeAdCallToAction).setText(nativeBannerAd.getAdCallToAction());

                }
                if (nativeAdCallToAction != null) {
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                }

                if (nativeAdTitle != null ) {
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                }

                if (nativeAdBody  != null) {
                    nativeAdBody.setText(nativeBannerAd.getAdBodyText());
                }

                // This list holds at most the call-to-action view, so it is empty only when the
                // layout lacks one.
                List<View> clickableViews = new ArrayList<View>();
                if (nativeAdCallToAction != null) {
                    clickableViews.add(nativeAdCallToAction);
                }
                // Each extra touch view configured for this adMode forwards its click to the
                // call-to-action view through performClick, then to the config's listener; with no
                // call-to-action view the click does nothing.
                for (Integer viewId : adViewConfig.getTouchView(adMode)) {
                    View view = nativeAdLayout.findViewById(viewId);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (nativeAdCallToAction != null) {
                                nativeAdCallToAction.performClick();
                                if (adViewConfig.getOnClickListener() != null) {
                                    adViewConfig.getOnClickListener().onClick(v);
                                }
                            }
                        }
                    });
                }

                // adIconView is null when the layout has no icon container and is passed on as it
                // is.
                nativeBannerAd.registerViewForInteraction(nativeAdLayout, adIconView, clickableViews);

                return (ViewGroup) adViewConfig.setView(nativeAdLayout, adMode);
            }
        }
        return null;
    }

    @Override
    public void destroyAd() {
        if (nativeBannerAd != null) {
            AdExecutor.post(new Runnable() {
                @Override
                public void run() {
                    // Teardown runs on the executor used for loading and reads the field when the
                    // task runs.
                    nativeBannerAd.setAdListener(null);
                    nativeBannerAd.unregisterView();
                    nativeBannerAd.destroy();
                }
            });
        }
    }

    @Override
    public boolean isValid() {
        if (nativeBannerAd != null) {
            // Both checks are needed: the ad must have finished loading and must not have been
            // invalidated by the SDK.
            return nativeBannerAd.isAdLoaded() && !nativeBannerAd.isAdInvalidated();
        }

        return false;
    }

}
