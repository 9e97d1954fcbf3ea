/*
 * Picasso reports each image load here, and success and failure both end in done. done hides the
 * loading view only for the cover callback (big true), and only when that view exists.
 */
package com.landalor.widget;

import android.view.View;

import com.squareup.picasso.Callback;

/** Ends the cover's loading indicator once its image load is over; the icon has none. */
public class ImageLoadCallback implements Callback {
    private final BaseNativeAdView view;
    private final boolean big;

    public ImageLoadCallback(BaseNativeAdView view, boolean big) {
        this.view = view;
        this.big = big;
    }

    @Override
    public void onSuccess() {
        done();
    }

    @Override
    public void onError() {
        done();
    }

    private void done() {
        if (big && view.loadingView != null) {
            view.loadingView.setVisibility(View.GONE);
        }
    }
}
