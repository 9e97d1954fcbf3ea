package com.calnevio.scences.res;

import com.batmobi.android.R;

/** The ad screens' drawables: com.batmobi.android.R.drawable under the names the screens use. */
public class Drawables {
    public static final int ad_icon = R.drawable.ad_icon;
}
