package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for Facebook Audience Network (an ad service, not rebuilt): the view of an ad's icon. */
public class AdIconView extends ImageView {
    public AdIconView(Context context) {
        super(context);
    }
}
