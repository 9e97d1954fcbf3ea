package com.calnevio.scences.res;

import com.batmobi.android.R;

/** The ad screens' layouts: com.batmobi.android.R.layout under the names the screens use. */
public class Layouts {
    public static final int activity_custom_interstitial_1 = R.layout.activity_custom_interstitial_1;
    public static final int activity_custom_interstitial_2 = R.layout.activity_custom_interstitial_2;
}
