/*
 * Adapts a batmobi native ad to NativeAdApi on top of BaseAd. load checks only that the unit id is
 * non-empty. It then asks BatmobiLib for one native ad with creatives of creativeSize and a
 * BatmobiNativeListener bound to this wrapper, and calls startLoad. Every getter goes through
 * getAd, which takes the first Ad inside the BatNativeAd held in adObject, and returns null, or 0
 * for the rating, when there is none. bindView registers the container with that ad and reports an
 * impression. destroy cleans the BatNativeAd before the base cleanup.
 */
package com.calnevio.scences.batmobi.ad.batmobi;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.calnevio.scences.batmobi.ad.NativeAdApi;
import com.calnevio.scences.batmobi.batmobi.model.AdSource;
import com.calnevio.scences.tools.business.ad.base.BaseAd;
import com.batmobi.Ad;
import com.batmobi.BatAdBuild;
import com.batmobi.BatAdType;
import com.batmobi.BatNativeAd;
import com.batmobi.BatmobiLib;

import java.util.List;
import java.util.Map;

public class BatmobiNativeAd extends BaseAd implements NativeAdApi {
    /**
     * The same creative size is used to request the ad and to pick its image in getImageUrl.
     */
    private static final String creativeSize = Ad.AD_CREATIVE_SIZE_1200x627;
    private Context context;
    public BatmobiNativeAd(Context context) {
        super(false);
        // Only the application context is kept. A null context throws here.
        this.context = context.getApplicationContext();

    }

    @Override
    public void load(final String pid) {
        super.load(pid);

        if (TextUtils.isEmpty(pid)) {
            onError("unit id is null");
            return;
        }

        // setAdsNum(1) asks for a single ad, which fits findAd, since findAd reads only the first
        // entry.
        BatmobiLib.load(
                new BatAdBuild.Builder(context, pid, BatAdType.NATIVE.getType(),
                new BatmobiNativeListener(this))
                .setAdsNum(1)
                .setCreatives(creativeSize)
                .build());

        startLoad(pid, AdSource.BATMOBI);
    }


    @Override
    public void destroy() {
        if (adObject != null && adObject instanceof BatNativeAd) {
            BatNativeAd nativeAd = (BatNativeAd) adObject;
            nativeAd.clean();
        }
        super.destroy();
    }

    @Override
    public String sdkName() {
        return "bat_sdk";
    }

    /**
     * Returns the first Ad of a BatNativeAd with a non-empty ad list. For null, another type, or a
     * null or empty list it returns null.
     */
    private Ad findAd(Object object) {
        if (object != null && object instanceof BatNativeAd && ((BatNativeAd) object).getAds() != null && ((BatNativeAd) object).getAds().size() > 0) {
            List<Ad> ads = ((BatNativeAd) object).getAds();
            if (ads != null && ads.size() > 0) {
                return ads.get(0);
            }
        }
        return null;
    }

    public Ad getAd() {
        return findAd(adObject);
    }


    @Nullable
    @Override
    public String getImageUrl() {
        Ad ad = getAd();
        String url = null;
        if (ad != null) {
            List<String> battaUrlList = ad.getCreatives(creativeSize);
            // Once an ad exists, the result is an empty string rather than null, and it stays
            // empty if no creative is found.
            url = "";
            if (battaUrlList != null && battaUrlList.size() > 0) {
                url = battaUrlList.get(0);
            }else{
                // no creative of the requested size: take one from the other sizes
                Map<String, List<String>> allCreatives = ad.getCreatives();
                // The loop overwrites url for every non-empty entry, and entries with empty lists
                // keep the previous value. So the first URL of the last non-empty entry in
                // iteration order wins: with a=[] then b=[u1, u2], the result is u1.
                if(allCreatives != null && allCreatives.size() > 0) {
                    for (Map.Entry<String, List<String>> entry : allCreatives.entrySet()) {
                        url = entry.getValue().size() > 0 ? entry.getValue().get(0) : url;
                    }
                }
            }
        }
        return url;
    }

    @Nullable
    @Override
    public String getIconUrl() {
        Ad ad = getAd();
        return ad != null ? ad.getIcon() : null;
    }

    @Override
    public void bindView(View containerView) {
        super.bindView(containerView);
        Ad ad = getAd();
        if (ad != null && adObject != null && adObject instanceof BatNativeAd) {
            BatNativeAd nativeAd = (BatNativeAd) adObject;
            nativeAd.registerView(containerView, ad);
        }
        // notifyImpression runs on every call, even when no ad is held and nothing was registered.
        notifyImpression();
    }

    @Override
    public void onDisplayed() {
        super.onDisplayed();
        // A displayed ad is reported as loaded, after the base class has handled the display.
        notifyLoaded();
    }

    @Override
    public float getStarRating() {
        Ad ad = getAd();
        // Returns 0 when no ad is held.
        return ad != null ? ad.getRate() : 0;
    }

    @Nullable
    @Override
    public String getCtaText() {
        Ad ad = getAd();
        return ad != null ? ad.getAdCallToAction() : null;
    }

    @Nullable
    @Override
    public String getDescription() {
        Ad ad = getAd();
        return ad != null ? ad.getDescription() : null;
    }

    @Nullable
    @Override
    public String getTitle() {
        Ad ad = getAd();
        return ad != null ? ad.getName() : null;
    }
}
