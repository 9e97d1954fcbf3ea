package com.calnevio.scences.res;

import com.batmobi.android.R;

/** The custom banner's layouts: com.batmobi.android.R.layout under the names the banner uses. */
public class LayoutRes2 {
    public static final int custom_banner_view_1 = R.layout.custom_banner_view_1;
    public static final int custom_banner_view_2 = R.layout.custom_banner_view_2;
}
