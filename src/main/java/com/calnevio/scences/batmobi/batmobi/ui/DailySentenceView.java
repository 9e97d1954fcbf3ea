/*
 * A LinearLayout with the XML constructor, holding the daily sentence shown above the
 * interstitial's ad.
 */
package com.calnevio.scences.batmobi.batmobi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The daily sentence block above the ad of InterstitialDailySentenceActivity; taps follow the ad's touch type. */
public class DailySentenceView extends LinearLayout {
    public DailySentenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
