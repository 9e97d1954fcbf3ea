/*
 * Runs the title's pre-draw trimming unchanged on the description text, because textView is
 * overridden so that onPreDraw reads and rewrites descView.
 */
package com.landalor.widget;

import android.widget.TextView;

/** Once the description is measured, cuts it to the longest start that fits its lines. */
public class DescPreDrawListener extends TitlePreDrawListener {
    public DescPreDrawListener(BaseNativeAdView view) {
        super(view);
    }

    @Override
    protected TextView textView() {
        return view.descView;
    }
}
