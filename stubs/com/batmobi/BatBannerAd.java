package com.batmobi;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for the Batmobi ad SDK (an ad service, not rebuilt): a loaded banner showing its text. */
public class BatBannerAd extends FrameLayout {
    public BatBannerAd(Context context, String text) {
        super(context);
        TextView view = new TextView(context);
        view.setText(text);
        addView(view);
    }
}
