/*
 * Loads a Facebook native ad on AdExecutor, forwards its events to an AdCallback, and later builds
 * a view for the ad from a layout described by AdViewConfig. loadAd stores the Context at once,
 * but the ad field is set only when a load succeeds, so getContextView returns null until then. A
 * successful load destroys any ad stored before and takes its place. getContextView fills the
 * layout from the stored ad and registers it with the SDK; destroyAd unregisters and destroys it
 * on the executor.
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.internal.settings.AdInternalSettings;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAd extends BaseFacebookAd {

    //Facebook
    private NativeAd nativeAd;
    /**
     * Context from the latest loadAd call, used by getContextView to inflate the layout and build
     * the SDK views.
     */
    private Context context;

    public FacebookNativeAd() {

    }

    @Override
    public void loadAd(final Context context, final String placementId, final AdCallback adCallback, boolean debugFlag) {
        this.context = context;
        if (debugFlag) {
            AdInternalSettings.setTestMode(true);
        }

        // Creating and loading the NativeAd happen in the posted task, so loadAd returns at once
        // and results arrive only through the listener.
        AdExecutor.post(new Runnable() {
            @Override
            public void run() {
                final NativeAd nativeAd = new NativeAd(context, placementId);

                nativeAd.setAdListener(new NativeAdListener() {

                    @Override
                    public void onAdClicked(Ad ad) {
                        if (adCallback != null) {
                            adCallback.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (adCallback != null) {

                            if (ad instanceof NativeAd) {
                                // An ad this instance stored before is released as the new one
                                // takes its place.
                                if (FacebookNativeAd.this.nativeAd != null && FacebookNativeAd.this.nativeAd != ad) {
                                    FacebookNativeAd.this.nativeAd.setAdListener(null);
                                    FacebookNativeAd.this.nativeAd.unregisterView();
                                    FacebookNativeAd.this.nativeAd.destroy();
                                }
                                FacebookNativeAd.this.nativeAd = (NativeAd) ad;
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
                        // The failed ad is detached and destroyed; an ad stored from an earlier
                        // load remains usable.
                        nativeAd.setAdListener(null);
                        nativeAd.destroy();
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

                // MediaCacheFlag.ALL asks the SDK to fetch all of the ad's media as part of the
                // load.
                nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
            }
        });


    }

    @Override
    public ViewGroup getContextView(int adMode, AdViewConfig adViewConfig, AdCallback adCallback) {

        // Returns null unless a config is given and the stored ad is loaded and not invalidated;
        // each view looked up below may be absent from the layout and is then skipped.
        if (nativeAd != null && adViewConfig != null) {
            if (!nativeAd.isAdInvalidated() && nativeAd.isAdLoaded()) {

                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated without a parent; adViewConfig.setView at the end decides where the
                // layout goes.
                View nativeAdLayout = inflater.inflate(adViewConfig.getContextViewId(), null, false);

                ViewGroup adChoicesContainer = (ViewGroup) nativeAdLayout.findViewById(adViewConfig.getAdChoice());
                ViewGroup iconView = (ViewGroup) nativeAdLayout.findViewById(adViewConfig.getIconView());
                ViewGroup mediaViewContainer = (ViewGroup) nativeAdLayout.findViewById(adViewConfig.getMediaViewContainer());

                TextView nativeAdTitle = (TextView) nativeAdLayout.findViewById(adViewConfig.getHeadlineView());
                TextView nativeAdBody = (TextView) nativeAdLayout.findViewById(adViewConfig.getBodyView());
                View nativeAdCallToAction = nativeAdLayout.findViewById(adViewConfig.getCallToActionView());

                // The AdChoices view is built in every case but added, at index 0, only when the
                // layout has a container for it.
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                if (adChoicesContainer != null) {
                    adChoicesContainer.addView(adChoicesView, 0);
                }

                AdIconView adIconView = null;
                if (iconView != null) {
                    adIconView = new AdIconView(context);
                    iconView.addView(adIconView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                MediaView mediaView = null;
                if (mediaViewContainer != null) {
                    mediaView = new MediaView(context);
                    // The media view takes the full width of its container and wraps its height.
                    mediaViewContainer.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                if (nativeAdTitle != null) {
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                }

                if (nativeAdBody != null) {
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                }

                if (nativeAdCallToAction != null) {
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                }

                 if (nativeAdCallToAction != null && nativeAdCallToAction instanceof TextView) {
                     ((TextView) nativeAdCallToAction).setText(nativeAd.getAdCallToAction());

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

                // The overload depends on which of icon and clickable list exist: for example, a
                // layout with an icon container but no call-to-action view takes the third branch
                // and passes only adIconView.
                if (adIconView == null && clickableViews.size() == 0) {
                    nativeAd.registerViewForInteraction(nativeAdLayout, mediaView);
                } else if (adIconView == null) {
                    nativeAd.registerViewForInteraction(nativeAdLayout, mediaView, clickableViews);

                } else if (clickableViews.size() == 0) {
                    nativeAd.registerViewForInteraction(nativeAdLayout, mediaView, adIconView);

                } else {
                    nativeAd.registerViewForInteraction(nativeAdLayout, mediaView, adIconView, clickableViews);

                }
                // setView places the layout for this adMode, and its result is returned as the ad
                // view.
                return (ViewGroup) adViewConfig.setView(nativeAdLayout, adMode);
            }
        }
        return null;
    }

    @Override
    public void destroyAd() {
        if (nativeAd != null) {

            // Teardown runs on the executor used for loading and reads the field when the task
            // runs, not when destroyAd is called.
            AdExecutor.post(new Runnable() {
                @Override
                public void run() {
                    // Dismiss Ads from Publisher
                    nativeAd.setAdListener(null);
                    nativeAd.unregisterView();
                    nativeAd.destroy();
                }
            });
        }
    }

    @Override
    public boolean isValid() {
        if (nativeAd != null) {
            // Both checks are needed: the ad must have finished loading and must not have been
            // invalidated by the SDK.
            return nativeAd.isAdLoaded() && !nativeAd.isAdInvalidated();
        }

        return false;
    }

}
