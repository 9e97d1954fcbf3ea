/*
 * Shortens a laid-out text view's text until view.textFits accepts its length, then ends the text
 * in the ellipsis.
 */
package com.landalor.widget;

import android.view.ViewTreeObserver;
import android.widget.TextView;

/** Once the title is measured, cuts it to the longest start that fits its lines, ending in "…". */
public class TitlePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    protected final BaseNativeAdView view;

    public TitlePreDrawListener(BaseNativeAdView view) {
        this.view = view;
    }

    protected TextView textView() {
        return view.titleView;
    }

    @Override
    public boolean onPreDraw() {
        TextView tv = textView();
        // A zero width means layout has not run yet, so returning true draws this frame and keeps
        // the listener registered.
        if (tv.getMeasuredWidth() == 0) {
            return true;
        }
        tv.getViewTreeObserver().removeOnPreDrawListener(this);
        String text = tv.getText().toString();
        int len = text.length();
        while (len > 0 && !view.textFits(tv, len)) {
            len--;
        }
        if (len == text.length()) {
            return true;
        }
        // Example: 11 characters that fit at 8 become the first 7 plus "…". Returning false
        // cancels this frame so that the shortened text is drawn next.
        tv.setText(text.substring(0, Math.max(0, len - 1)) + "…");
        return false;
    }
}
