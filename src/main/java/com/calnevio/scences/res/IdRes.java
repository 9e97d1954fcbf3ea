package com.calnevio.scences.res;

import com.batmobi.android.R;

/** The view ids of the ad layouts: com.batmobi.android.R.id under the names the ad views use. */
public class IdRes {
    public static final int ad_admob_advanced = R.id.ad_admob_advanced;
    public static final int ad_icon = R.id.ad_icon;
    public static final int ad_btn = R.id.ad_btn;
    public static final int ad_title = R.id.ad_title;
    public static final int ad_content = R.id.ad_content;
    public static final int ad_choices_layout = R.id.ad_choices_layout;
    public static final int ad_layout = R.id.ad_layout;
    public static final int ad_layout_2 = R.id.ad_layout_2;
    public static final int ad_layout_3 = R.id.ad_layout_3;
    public static final int ad_close = R.id.ad_close;
    public static final int ad_iv_cover = R.id.ad_iv_cover;
    public static final int fb_ad_iv_cover = R.id.fb_ad_iv_cover;
    public static final int activity_interstitial = R.id.activity_interstitial;
    public static final int interstitialContainer = R.id.interstitialContainer;
    public static final int interstitialCancel = R.id.interstitialCancel;
    public static final int layout_daily_sentence = R.id.layout_daily_sentence;
    public static final int scrollView = R.id.scrollView;
    public static final int ad_iv_loding = R.id.ad_iv_loding;
    public static final int ad_tv_title = R.id.ad_tv_title;
    public static final int ad_tv_desc = R.id.ad_tv_desc;
    public static final int ad_btn_download = R.id.ad_btn_download;
    public static final int ad_rb = R.id.ad_rb;
    public static final int ad_fl_choices_container = R.id.ad_fl_choices_container;
    public static final int ad_browse_container = R.id.ad_browse_container;
    public static final int ad_iv_icon = R.id.ad_iv_icon;
    public static final int ad_custum_content = R.id.ad_custum_content;
    public static final int ad_mark = R.id.ad_mark;
}
