package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): the view a native ad is shown in.
 * Once it holds an ad, its call-to-action view reports clicks (counted in {@link #clicks}).
 */
public class NativeAppInstallAdView extends FrameLayout {
    private View callToActionView;
    private NativeAd nativeAd;
    public int clicks;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    /**
     * Clicks are counted only if setCallToActionView came first, while the SDK reports them to the
     * ad network instead.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> {
                if (nativeAd != null && !nativeAd.destroyed) {
                    clicks++;
                }
            });
        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
