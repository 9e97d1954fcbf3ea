/*
 * A Facebook MediaView with the two-argument constructor, so layouts can inflate it from XML.
 */
package com.calnevio.scences.batmobi.ad.facebook;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.ads.MediaView;

/** The Facebook media view of the custom interstitial's layouts. */
public class CustomMediaView extends MediaView {
    public CustomMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
