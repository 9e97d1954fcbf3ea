package com.allinone.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.videoplay.sdk.ZzVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad mediation SDK (an ad service, not rebuilt). A load answers on the main
 * thread with the network ad object a run puts in {@link #served} for the placement, else with the
 * first plugged-in adapter that has one, else with "No fill". The video events of the Facebook
 * and ZzVideo ads it delivers are passed on to its listener.
 */
public class NativeAd {
    /** The network ad object each placement is served, chosen by the run. */
    public static final Map<String, Object> served = new ConcurrentHashMap<>();

    private final String placementId;
    private IThirdPartySDK[] sdks = new IThirdPartySDK[0];
    private AdListener listener;
    private Object adObject;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAd setThirdPartySDKs(IThirdPartySDK[] sdks) {
        this.sdks = sdks;
        return this;
    }

    public NativeAd setAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object ad = served.get(placementId);
            for (int i = 0; ad == null && i < sdks.length; i++) {
                ad = sdks[i].loadAd(placementId);
            }
            if (destroyed) {
                return;
            }
            adObject = ad;
            relay(ad);
            if (listener != null && ad != null) {
                listener.onAdLoaded(this);
            } else if (listener != null) {
                listener.onAdError(this, "No fill");
            }
        });
    }

    private void relay(Object ad) {
        if (ad instanceof ZzVideoAd) {
            ((ZzVideoAd) ad).setListener(new ZzVideoAd.Listener() {
                @Override
                public void onReward() {
                    rewarded();
                }

                @Override
                public void onClose() {
                    closed();
                }
            });
        } else if (ad instanceof com.facebook.ads.RewardedVideoAd) {
            ((com.facebook.ads.RewardedVideoAd) ad).setAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoCompleted() {
                    rewarded();
                }

                @Override
                public void onRewardedVideoClosed() {
                    closed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        }
    }

    private void rewarded() {
        if (listener != null) {
            listener.onRewarded(this);
        }
    }

    private void closed() {
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    public Object getAdObject() {
        return adObject;
    }

    public void destroy() {
        destroyed = true;
        adObject = null;
    }
}
