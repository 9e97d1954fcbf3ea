/*
 * Builds a native ad banner inside a FrameLayout and loads an ad into it. The constructor inflates
 * one of two layouts and records a matching style code, which loadAd later hands to
 * CustomThirdPartySdk along with the banner's callback and listener wrappers. Clicks on the whole
 * ad area are forwarded to the action button, and the close button reports through
 * CustomAdListener. Call release to drop the views and destroy the current NativeAd.
 */
package com.calnevio.scences.batmobi.batmobi.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allinone.ads.IThirdPartySDK;
import com.allinone.ads.NativeAd;
import com.batmobi.android.R;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class CustomBannerView extends FrameLayout implements View.OnClickListener {
    TextView adTitle;
    TextView adButton;
    TextView adContent;
    ImageView adIcon;
    NativeAppInstallAdView adMobAdView;
    FrameLayout adChoicesLayout;
    private int adStyle;
    private View inflatedView;
    private ImageView adCloseButton;
    NativeAd nativeAd;
    private RelativeLayout adLayout;
    CustomAdListener listener;
    Context context;

    public CustomBannerView(Context context, int style) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Style 2 selects custom_banner_view_1 with adStyle 1, and any other value selects
        // custom_banner_view_2 with adStyle 3. For example, style 5 gives layout 2 and adStyle 3.
        if (style == 2) {
            inflatedView = inflater.inflate(R.layout.custom_banner_view_1, this);
            adStyle = 1;
        } else {
            inflatedView = inflater.inflate(R.layout.custom_banner_view_2, this);
            adStyle = 3;
        }

        initViews();
    }

    private void initViews() {
        adMobAdView = findViewById(R.id.ad_admob_advanced);
        adIcon = findViewById(R.id.ad_icon);
        adButton = findViewById(R.id.ad_btn);
        adTitle = findViewById(R.id.ad_title);
        adContent = findViewById(R.id.ad_content);
        adChoicesLayout = findViewById(R.id.ad_choices_layout);
        adLayout = findViewById(R.id.ad_layout);
        adCloseButton = findViewById(R.id.ad_close);
        adButton.setOnClickListener(this);
        adCloseButton.setOnClickListener(this);
        adLayout.setOnClickListener(this);
        // setOnClickListener makes the view clickable, so this call has to come after it to leave
        // the whole area not clickable by default.
        adLayout.setClickable(false);
    }

    /**
     * Only style 2 lets a tap anywhere in the ad area act as a tap on the action button. Any other
     * value turns that off again.
     */
    public void setClickStyle(int style) {
        if (style == 2) {
            adLayout.setClickable(true);
        } else {
            adLayout.setClickable(false);
        }
    }

    public void setListener(CustomAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // An ad-area tap is replayed on adButton, so it goes through whatever click handling the
        // ad SDK attached to that button. The adButton case itself needs no branch here.
        if (v.getId() == R.id.ad_layout) {
            adButton.performClick();
        } else if (v.getId() == R.id.ad_close) {
            if (listener != null) {
                listener.onAdClose();
            }
        }
    }


    /**
     * Each call replaces nativeAd with a new instance without destroying the previous one. adStyle
     * tells the third-party SDK which layout this banner inflated.
     */
    public void loadAd(String placementId) {
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setThirdPartySDKs(new IThirdPartySDK[]{
                new CustomThirdPartySdk(context, nativeAd, adStyle, new BannerSdkCallback(this))
        }).setAdListener(new BannerAdListener(this));
        nativeAd.loadAd();
    }

    public void release() {
        if (inflatedView != null) {
            // inflate with this as root returns this banner, so its children are the layout.
            removeAllViews();
            inflatedView = null;
        }
        // The ad is destroyed only after the views are removed. Both fields are then nulled, so a
        // second release call does nothing.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
