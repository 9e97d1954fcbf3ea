/*
 * A pre-draw listener that waits until the Facebook cover has a measured width. It then removes
 * itself and sets the cover's height from the image's aspect ratio.
 */
package com.landalor.widget;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.facebook.ads.MediaView;

/** Once the Facebook cover is measured, gives it the height that keeps the image's proportions. */
public class AdCoverPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final BaseNativeAdView view;
    private final int coverHeight;
    private final int coverWidth;

    public AdCoverPreDrawListener(BaseNativeAdView view, int coverHeight, int coverWidth) {
        this.view = view;
        this.coverHeight = coverHeight;
        this.coverWidth = coverWidth;
    }

    @Override
    public boolean onPreDraw() {
        MediaView cover = view.fbCoverView;
        int width = cover.getMeasuredWidth();
        // A width of 0 means layout has not run yet; the listener stays registered and lets
        // drawing go on.
        if (width == 0) {
            return true;
        }
        // Removed before the params change, so the relayout this causes does not run it again.
        cover.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        // Integer math with the multiply first: width 1080 with a 628x1200 image gives
        // 1080*628/1200 = 565. A coverWidth of 0 throws ArithmeticException.
        params.height = width * coverHeight / coverWidth;
        cover.setLayoutParams(params);
        return true;
    }
}
