package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

/** Stand-in for Facebook Audience Network (an ad service, not rebuilt): a native ad with media. */
public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view) {
        register(Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, MediaView mediaView) {
        register(Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
        register(clickableViews);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView) {
        register(Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        register(clickableViews);
    }
}
