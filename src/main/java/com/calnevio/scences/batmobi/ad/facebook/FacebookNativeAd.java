/*
 * Adapts a Facebook NativeAd to NativeAdApi. load checks the switch and the unit id and posts a
 * FacebookNativeListener through AdExecutor. The getters read title, body, call to action, image,
 * icon and rating from adObject only while it is a NativeAd, and return null, or 0 for the rating,
 * otherwise. registerView ties a caller's view to the ad for interaction, unregisterView undoes
 * that, and destroy clears the listener and releases the ad.
 */
package com.calnevio.scences.batmobi.ad.facebook;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.calnevio.scences.batmobi.ad.NativeAdApi;
import com.calnevio.scences.batmobi.batmobi.source.AdSource;
import com.calnevio.scences.batmobi.common.thread.AdExecutor;
import com.calnevio.scences.tools.business.core.ad.BaseAd;
import com.facebook.ads.NativeAd;

public class FacebookNativeAd extends BaseAd implements NativeAdApi {

    Context context;

    public FacebookNativeAd(Context context) {
        super(false);
        // Keeps the application context so the wrapper does not hold on to a shorter-lived
        // Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public void load(String keyId) {
        super.load(keyId);
        // A disabled switch fails with "fb_sdk no switch", and a null or empty key fails with
        // "unit id is null". Only a non-empty key posts the listener and records the request.
        if (!isSwitchOn()) {
            onLoadFailed(sdkName() + " no switch");
        } else {
            if (TextUtils.isEmpty(keyId)) {
                onLoadFailed("unit id is null");
            } else {
                AdExecutor.post(new FacebookNativeListener(this));
                onLoadRequested(keyId, AdSource.FB);
            }
        }
    }

    @Override
    public void destroy() {
        if (adObject != null && adObject instanceof NativeAd) {
            NativeAd na = (NativeAd) adObject;
            na.setAdListener(null);
            na.destroy();
        }
        super.destroy();
    }

    @Override
    public String sdkName() {
        return "fb_sdk";
    }

    @Nullable
    @Override
    public String getImageUrl() {
        if (adObject != null && adObject instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) adObject;
            // The cover image serves as the main image; a missing cover yields null.
            NativeAd.Image cover = nativeAd.getAdCoverImage();
            if (cover != null) {
                return cover.getUrl();
            }
        }
        return null;
    }

    @Nullable
    @Override
    public String getIconUrl() {
        if (adObject != null && adObject instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) adObject;
            return nativeAd.getAdIcon().getUrl();
        }
        return null;
    }

    /**
     * 注册view
     */
    @Override
    public void registerView(View view) {
        super.registerView(view);
        // The view is bound to the ad only when a NativeAd is held and isReady() is true, but
        // onViewRegistered() is reported in every case.
        if (view != null && adObject != null && adObject instanceof NativeAd && isReady()) {
            ((NativeAd) adObject).registerViewForInteraction(view);
        }
        onViewRegistered();
    }

    @Override
    public void unregisterView() {
        super.unregisterView();
        if (adObject != null && adObject instanceof NativeAd) {
            ((NativeAd) adObject).unregisterView();
        }
        onViewUnregistered();
    }

    @Override
    public float getStarRating() {
        // Returns 0 when there is no native ad, no rating, or reading the value throws. Otherwise
        // the double rating is narrowed to float, so 4.5 becomes 4.5f.
        float rate = 0f;
        if (adObject != null && adObject instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) adObject;
            NativeAd.Rating r = nativeAd.getAdStarRating();
            if (r == null) {
                return 0f;
            }
            try {
                return (float) r.getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rate;
    }

    @Nullable
    @Override
    public String getCallToAction() {
        String action = null;
        if (adObject != null && adObject instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) adObject;
            action = nativeAd.getAdCallToAction();
        }
        return action;
    }

    @Nullable
    @Override
    public String getBody() {
        if (adObject != null && adObject instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) adObject;
            return nativeAd.getAdBody();
        }
        return null;
    }

    @Nullable
    @Override
    public String getTitle() {
        if (adObject != null && adObject instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) adObject;
            return nativeAd.getAdTitle();
        }
        return null;
    }
}
