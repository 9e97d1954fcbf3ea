/*
 * Fills the banner's title, body, button and icon from whichever network's ad loaded, registers
 * the button for clicks with that network, then tells the view's listener. Errors are only passed
 * on to the listener.
 */
package com.calnevio.scences.batmobi.batmobi.ui.custom;

import com.allinone.ads.AdListener;
import com.allinone.ads.NativeAd;
import com.batmobi.Ad;
import com.batmobi.BatNativeAd;
import com.business.image.Picasso;
import com.facebook.ads.AdChoicesView;

import java.util.List;

/** Binds a loaded banner's network ad (Facebook, Batmobi or AdMob) into its views, then reports. */
public class BannerAdListener implements AdListener {
    private final CustomBannerView view;

    public BannerAdListener(CustomBannerView view) {
        this.view = view;
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        Object adObject = ad.getAdObject();
        String icon = null;
        // For Facebook, the icon URL is taken only when an icon exists, the button becomes the
        // click target, and an AdChoices view is added.
        if (adObject instanceof com.facebook.ads.NativeAd) {
            com.facebook.ads.NativeAd facebookAd = (com.facebook.ads.NativeAd) adObject;
            bind(facebookAd.getAdTitle(), facebookAd.getAdBody(), facebookAd.getAdCallToAction());
            icon = facebookAd.getAdIcon() == null ? null : facebookAd.getAdIcon().getUrl();
            facebookAd.registerViewForInteraction(view.adButton);
            view.adChoicesLayout.addView(new AdChoicesView(view.context, facebookAd, true));
        } else if (adObject instanceof BatNativeAd) {
            List<Ad> ads = ((BatNativeAd) adObject).getAds();
            // For Batmobi, only the first ad in the list is shown; an empty list or a null first
            // ad leaves the views unbound and the icon null.
            if (ads != null && !ads.isEmpty() && ads.get(0) != null) {
                Ad first = ads.get(0);
                bind(first.getName(), first.getDescription(), first.getAdCallToAction());
                icon = first.getIcon();
                ((BatNativeAd) adObject).registerView(view.adButton, first);
            }
        } else if (adObject instanceof com.google.android.gms.ads.formats.NativeAd) {
            // For AdMob, the button is set as the call-to-action view before the ad is handed to
            // adMobAdView.
            bind(CustomThirdPartySdk.getTitle(adObject), CustomThirdPartySdk.getBody(adObject),
                    CustomThirdPartySdk.getCallToAction(adObject));
            icon = CustomThirdPartySdk.getIconUrl(adObject);
            view.adMobAdView.setCallToActionView(view.adButton);
            view.adMobAdView.setNativeAd((com.google.android.gms.ads.formats.NativeAd) adObject);
        }
        // Runs after every branch, including an unknown ad type, with icon null when no branch set
        // one.
        Picasso.with(view.context).load(view.adIcon, icon, null);
        // The listener hears onAdLoaded even when nothing was bound.
        if (view.listener != null) {
            view.listener.onAdLoaded();
        }
    }

    private void bind(String title, String body, String callToAction) {
        view.adTitle.setText(title);
        view.adContent.setText(body);
        view.adButton.setText(callToAction);
    }

    @Override
    public void onAdError(NativeAd ad, String error) {
        if (view.listener != null) {
            view.listener.onAdError(error);
        }
    }
}
