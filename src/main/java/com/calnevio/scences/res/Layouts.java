package com.calnevio.scences.res;

import com.batmobi.android.R;

/** The ad screens' layouts: com.batmobi.android.R.layout under the names the screens use. */
public class Layouts {
    public static final int activity_custom_interstitial_1 = R.layout.activity_custom_interstitial_1;
    public static final int activity_custom_interstitial_2 = R.layout.activity_custom_interstitial_2;
    public static final int commercialize_ad_activity_interstitial = R.layout.commercialize_ad_activity_interstitial;
    public static final int commercialize_ad_activity_dialog = R.layout.commercialize_ad_activity_dialog;
    public static final int commercialize_ad_activity_facebook_native = R.layout.commercialize_ad_activity_facebook_native;
    public static final int commercialize_ad_activity_interstitial_daily_sentence = R.layout.commercialize_ad_activity_interstitial_daily_sentence;
    public static final int commercialize_ad_style_1 = R.layout.commercialize_ad_style_1;
    public static final int commercialize_ad_style_2 = R.layout.commercialize_ad_style_2;
}
