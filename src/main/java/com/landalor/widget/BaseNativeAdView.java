package com.landalor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allinone.ads.NativeAd;
import com.calnevio.scences.batmobi.batmobi.ui.RatingBar;
import com.calnevio.scences.batmobi.batmobi.ui.custom.CustomAdManager;
import com.batmobi.BatNativeAd;
import com.batmobi.android.R;
import com.business.image.Picasso;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;

import java.util.List;
import java.util.Map;

/**
 * Binds a Facebook or Batmobi native ad, optionally wrapped in NativeAd, to child views found by
 * id after inflation.
 */
public class BaseNativeAdView extends RelativeLayout implements View.OnClickListener {

    protected MediaView fbCoverView;
    protected ImageView coverImage;
    protected View loadingView;
    protected TextView titleView;
    protected TextView descView;
    protected View downloadButton;
    protected RatingBar ratingBar;
    protected FrameLayout choicesContainer;
    protected ViewGroup browseContainer;
    protected ImageView iconImage;
    protected ViewGroup customContent;
    protected ImageView adMarkView;

    protected View overlayView;

    protected boolean descTrimDisabled = false;

    /** The bound intent's "touch_type": 2 makes a tap on the screen an ad click, 3 a close. */
    protected int touchType;
    /** The CustomAdManager key of the bound ad. */
    protected String adKey;

    public BaseNativeAdView(@NonNull Context context) {
        super(context);
    }

    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Except for the ad mark and choices container, children are optional and null-checked.
        // coverImage must exist whenever fbCoverView does, because bindAd sets its visibility
        // unchecked.
        loadingView = findViewById(R.id.ad_iv_loding);
        titleView = (TextView) findViewById(R.id.ad_tv_title);
        descView = (TextView) findViewById(R.id.ad_tv_desc);
        downloadButton = findViewById(R.id.ad_btn_download);
        ratingBar = (RatingBar) findViewById(R.id.ad_rb);
        choicesContainer = (FrameLayout) findViewById(R.id.ad_fl_choices_container);
        browseContainer = (ViewGroup) findViewById(R.id.ad_browse_container);
        fbCoverView = (MediaView) findViewById(R.id.fb_ad_iv_cover);
        coverImage = (ImageView) findViewById(R.id.ad_iv_cover);
        iconImage = (ImageView) findViewById(R.id.ad_iv_icon);
        customContent = (ViewGroup) findViewById(R.id.ad_custum_content);
        adMarkView = (ImageView) findViewById(R.id.ad_mark);

        // Inflation fails fast if the layout lacks either required view.
        if (adMarkView == null) {
            throw new RuntimeException("must add ad mark...");
        }
        if (choicesContainer == null) {
            throw new RuntimeException("must add adChoices...");
        }
    }

    public boolean bindAd(@NonNull Object object) {
        boolean bindSuccess = false;
        // Drops any overlay left by a previous bind.
        if (overlayView != null) {
            removeView(overlayView);
            overlayView = null;
        }
        String title = "", desc = "", callToAction = "", coverUrl = "", iconUrl = "";
        float rating = 0;
        // The wrapper is replaced by the network's ad object. If that is null, bindAd returns
        // false and leaves the views untouched.
        if (object instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) object;
            object = nativeAd.getAdObject();
        }

        // Any non-null object counts as bound. Unknown types only get click listeners and
        // visibility.
        if (object != null) {
            bindSuccess = true;
            if (object instanceof com.facebook.ads.NativeAd) {
                com.facebook.ads.NativeAd ad = (com.facebook.ads.NativeAd) object;
                if (ad.getAdCoverImage() != null) {
                    coverUrl = ad.getAdCoverImage().getUrl();
                }
                if (ad.getAdIcon() != null) {
                    iconUrl = ad.getAdIcon().getUrl();
                }
                if (ad.getAdStarRating() != null) {
                    rating = (float) ad.getAdStarRating().getValue();
                }
                callToAction = ad.getAdCallToAction();
                desc = ad.getAdBody();
                title = ad.getAdTitle();
            } else if (object instanceof BatNativeAd) {
                BatNativeAd ad = (BatNativeAd) object;
                List<com.batmobi.Ad> ads = ad.getAds();
                if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                    com.batmobi.Ad ba = ads.get(0);
                    // Prefers the 1200x627 creative. Otherwise coverUrl ends as the first URL of
                    // the last non-empty list in map iteration order.
                    List<String> creatives = ba.getCreatives(com.batmobi.Ad.AD_CREATIVE_SIZE_1200x627);
                    if (creatives != null && creatives.size() > 0) {
                        coverUrl = creatives.get(0);
                    } else {
                        Map<String, List<String>> creativesMap = ba.getCreatives();
                        if (creativesMap != null && creativesMap.size() > 0) {
                            for (Map.Entry<String, List<String>> entry : creativesMap.entrySet()) {
                                coverUrl = entry.getValue().size() > 0 ? entry.getValue().get(0) : coverUrl;
                            }
                        }
                    }
                    iconUrl = ba.getIcon();
                    ba.getStoreRating();
                    callToAction = ba.getAdCallToAction();
                    desc = ba.getDescription();
                    title = ba.getName();
                }
            }

            if (object instanceof BatNativeAd || object instanceof com.facebook.ads.NativeAd) {
                if (fbCoverView != null) {
                    if (object instanceof com.facebook.ads.NativeAd) {
                        coverImage.setVisibility(View.GONE);
                        fbCoverView.setVisibility(View.VISIBLE);
                        fbCoverView.setNativeAd(((com.facebook.ads.NativeAd) object));
                    } else {
                        fbCoverView.setVisibility(View.GONE);
                        coverImage.setVisibility(View.VISIBLE);
                        loadImage(coverUrl, coverImage, true);
                    }
                }
                if (iconImage != null) {
                    loadImage(iconUrl, iconImage, false);
                }

                if (customContent != null) {
                    customContent.setVisibility(VISIBLE);
                }
                if (titleView != null) {
                    titleView.setText(title);
                }
                if (descView != null) {
                    descView.setText(desc);
                }
                // An empty call-to-action keeps the button's existing text.
                if (!TextUtils.isEmpty(callToAction)) {
                    if (downloadButton != null && downloadButton instanceof TextView) {
                        ((TextView) downloadButton).setText(callToAction);
                    }
                }

                if (object instanceof com.facebook.ads.NativeAd) {
                    //scale coverView
                    com.facebook.ads.NativeAd ad = (com.facebook.ads.NativeAd) object;
                    com.facebook.ads.NativeAd.Image coverImg = ad.getAdCoverImage();
                    if (coverImg != null) {
                        scaleCover(coverImg.getWidth(), coverImg.getHeight());
                    }
                    // A new AdChoicesView is added on every bind. Call reset() between binds so
                    // only one remains.
                    if (choicesContainer != null) {
                        AdChoicesView adChoicesView = new AdChoicesView(getContext(), ad, true);
                        choicesContainer.addView(adChoicesView);
                    }
                    limitTextLines();
                    ad.registerViewForInteraction(downloadButton);
                } else if (object instanceof BatNativeAd) {
                    BatNativeAd ad = (BatNativeAd) object;
                    List<com.batmobi.Ad> ads = ad.getAds();
                    if (ads != null && ads.size() > 0) {
                        if (ads.get(0) != null) {
                            // Batmobi clicks are registered on the download button only, for the
                            // first ad.
                            ad.registerView(downloadButton, ads.get(0));
                        }
                    }
                }
            }

            // The root itself takes no clicks. Only child views listed in registerClickListeners
            // forward clicks.
            setOnClickListener(null);
            registerClickListeners();
            setVisibility(View.VISIBLE);
        }
        return bindSuccess;
    }

    /** Binds the ad the intent's "key" names in CustomAdManager; false when there is none. */
    public boolean bindAd(@NonNull Intent intent) {
        touchType = intent.getIntExtra("touch_type", 0);
        adKey = intent.getStringExtra("key");
        Object ad = CustomAdManager.getInstance().get(adKey);
        return ad != null && bindAd(ad);
    }

    public int getTouchType() {
        return touchType;
    }

    public void performAdClick() {
        clickDownload();
    }

    /** Takes the bound ad out of CustomAdManager and releases it; a second call finds none. */
    public void destroy() {
        reset();
        Object ad = adKey == null ? null : CustomAdManager.getInstance().remove(adKey);
        adKey = null;
        if (ad instanceof com.facebook.ads.NativeAd) {
            ((com.facebook.ads.NativeAd) ad).unregisterView();
            ((com.facebook.ads.NativeAd) ad).destroy();
        } else if (ad instanceof BatNativeAd) {
            ((BatNativeAd) ad).clean();
        }
    }

    protected void scaleCover(int coverWidth, int coverHeight) {
        if (fbCoverView == null ||
                coverWidth == -1 || coverHeight == -1) {
            return;
        }
        // Deferred to pre-draw so the cover's measured size is available. Height is passed before
        // width.
        fbCoverView.getViewTreeObserver().addOnPreDrawListener(new AdCoverPreDrawListener(this, coverHeight, coverWidth));
    }

    protected void registerClickListeners() {
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (descView != null) {
            descView.setOnClickListener(this);
        }
        if (fbCoverView != null) {
            fbCoverView.setOnClickListener(this);
        }
        if (coverImage != null) {
            coverImage.setOnClickListener(this);
        }
        if (iconImage != null) {
            iconImage.setOnClickListener(this);
        }
    }

    /**
     * limit text lines for title and desc
     */
    protected void limitTextLines() {
        if (titleView != null) {
            if (titleView.getVisibility() == View.VISIBLE) {
                titleView.getViewTreeObserver().addOnPreDrawListener(new TitlePreDrawListener(this));
            }
        }
        if (descView != null) {
            // Subclasses set descTrimDisabled to keep the full description.
            if (!descTrimDisabled && descView.getVisibility() == View.VISIBLE) {
                descView.getViewTreeObserver().addOnPreDrawListener(new DescPreDrawListener(this));
            }
        }
    }

    /**
     * Estimates whether the first charCount characters fit within maxLines. With a measured width of
     * 300 and text 750 px wide, that is 2.5 lines: it fails at maxLines 2 and fits at 3. An
     * unmeasured view (width 0) never fits.
     */
    boolean textFits(TextView tv, int charCount) {
        int numLines = tv.getMaxLines();
        int tvWidth = tv.getMeasuredWidth();
        if (tvWidth == 0) {
            return false;
        }
        TextPaint tp = tv.getPaint();
        String text = tv.getText().toString();
        String tvalue = text.length() > charCount ? text.substring(0, charCount) : text;
        double textLineEstimation = 1.0 * (int) (tp.measureText(tvalue)) / tvWidth;
        return !(textLineEstimation > numLines);
    }

    public void clickDownload() {
        if (downloadButton != null) {
            // performClick fires whatever listener is set on the button. reset() clears it.
            downloadButton.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Cover and icon clicks go through the download button. Title, description and
            // fbCoverView clicks do nothing here.
            if (downloadButton == v || coverImage == v || iconImage == v) {
                clickDownload();
            } else if (titleView == v) {

            } else if (descView == v) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears per-ad state so the view can be bound again.
     */
    public void reset() {
        if (overlayView != null) {
            removeView(overlayView);
            overlayView = null;
        }

        if (choicesContainer != null) {
            choicesContainer.removeAllViews();
        }

        if (downloadButton != null) {
            downloadButton.setOnClickListener(null);
        }

        if (coverImage != null) {
        }

        if (iconImage != null) {
        }
    }

    private void loadImage(String url, ImageView imageView, boolean big) {
        // An empty URL skips loading, so the view keeps its previous image.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext().getApplicationContext()).load(imageView, url, new ImageLoadCallback(this, big));
        }
    }
}
