/*
 * Subclasses the platform RatingBar with the XML constructor, so ad layouts can inflate it.
 */
package com.calnevio.scences.batmobi.batmobi.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The star rating a native ad layout may hold (id ad_rb). */
public class RatingBar extends android.widget.RatingBar {
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
