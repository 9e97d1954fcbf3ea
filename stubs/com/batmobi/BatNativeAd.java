package com.batmobi;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the Batmobi ad SDK (an ad service, not rebuilt): a loaded batch of native ads. A
 * registered view reports its clicks (counted in {@link #clicks}) until the batch is cleaned.
 */
public class BatNativeAd {
    private List<Ad> ads;
    public int clicks;

    public BatNativeAd(List<Ad> ads) {
        this.ads = ads;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public void registerView(View view, Ad ad) {
        view.setOnClickListener(v -> {
            if (ads != null) {
                clicks++;
            }
        });
    }

    public void clean() {
        ads = null;
    }
}
