/*
 * A frame layout that shows one native ad in a floating interstitial card and routes its taps. The
 * constructor runs initViews and then bindAd, and any exception from either is printed and
 * swallowed. bindAd fills the title, body, call-to-action, icon, media view and AdChoices from
 * either a Facebook NativeAd or a FacebookNativeAd wrapper, and registers only the call-to-action
 * button with the ad. Extra touch areas replay their taps on that button, while close views and
 * the AdChoices container report onAdClose to a listener attached later through setFIListener.
 */
package com.calnevio.scences.batmobi.batmobi.ui.FloatInterstitial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.batmobi.android.R;
import com.calnevio.scences.batmobi.ad.facebook.CustomMediaView;
import com.calnevio.scences.batmobi.ad.facebook.FacebookNativeAd;
import com.calnevio.scences.batmobi.batmobi.floatwindowad.CustomAdChoices;
import com.business.image.Picasso;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

public class FloatInterstitialView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private Object adObject;
    private String adTag;
    private String placementId;
    /**
     * Picks the extra tap area: 3 uses the third layout plus the small close view, 2 the second
     * layout, 1 the cover view, and any other value adds none.
     */
    private int touchType;
    private View rootView;
    private ImageView adIconView;
    private TextView ctaButton;
    private TextView titleView, bodyView;
    private CustomAdChoices adChoicesContainer;
    private FrameLayout layoutThree, layoutTwo;
    private ImageView closeView;
    private View closeSmallView;
    private CustomMediaView mediaView;
    private AdChoicesView adChoicesView;
    private View coverView;
    FloatInterstitialListener listener;

    /**
     * Read by setFIListener so that a listener attached late still gets onAdShow.
     */
    boolean shown = false;
    private String adChoicesUrl;

    public FloatInterstitialView(Context context, Object adObject, String placementId, String adTag,
            int touchType) {
        super(context);
        this.context = context;
        this.adObject = adObject;
        this.placementId = placementId;
        this.adTag = adTag;
        this.touchType = touchType;
        // initViews must come first because bindAd uses the views it finds. A failure leaves the
        // card partly filled rather than failing construction.
        try {
            initViews();
            bindAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void initViews() {
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.float_interstitial_view, this, true);
        adIconView = (ImageView) rootView.findViewById(R.id.ad_icon);
        ctaButton = (TextView) rootView.findViewById(R.id.ad_btn);
        titleView = (TextView) rootView.findViewById(R.id.ad_title);
        bodyView = (TextView) rootView.findViewById(R.id.ad_content);
        adChoicesContainer = (CustomAdChoices) rootView.findViewById(R.id.ad_choices_layout);
        layoutThree = (FrameLayout) rootView.findViewById(R.id.ad_layout_3);
        layoutTwo = (FrameLayout) rootView.findViewById(R.id.ad_layout_2);
        closeView = (ImageView) rootView.findViewById(R.id.ad_close);
        closeSmallView = rootView.findViewById(R.id.ad_close_s);
        coverView = rootView.findViewById(R.id.fb_ad_iv_cover_view);
        mediaView = (CustomMediaView) rootView.findViewById(R.id.fb_ad_iv_cover);

    }


    private void bindAd() {
        closeView.setOnClickListener(this);
        ctaButton.setOnClickListener(this);
        if (touchType == 3) {
            layoutThree.setOnClickListener(this);
            closeSmallView.setOnClickListener(this);
            // For type 3 this runs after setOnClickListener, which makes the view clickable again,
            // so the large close image stops reacting and only the small close view closes.
            closeView.setClickable(false);
        } else if (touchType == 2) {
            layoutTwo.setOnClickListener(this);
        } else if (touchType == 1) {
            coverView.setOnClickListener(this);
        }
        // These empty defaults remain when the ad is neither supported type, so the card shows
        // blank text and the icon load gets an empty URL.
        String cta = "";
        String body = "";
        String title = "";
        String iconUrl = "";

        if (adObject instanceof NativeAd) {
            NativeAd ad = (NativeAd) adObject;
            // Only the button is registered with the ad, so the other tap areas reach the ad
            // through performClick on it in onClick.
            ad.registerViewForInteraction(ctaButton);
            mediaView.setNativeAd(ad);
            adChoicesUrl = ad.getAdChoicesLinkUrl();

            adChoicesView = new AdChoicesView(context, ad, true);
            adChoicesContainer.addView(adChoicesView);

            ad.getAdCoverImage().getUrl();
            iconUrl = ad.getAdIcon().getUrl();
            cta = ad.getAdCallToAction();
            body = ad.getAdBody();
            title = ad.getAdTitle();
        } else if (adObject instanceof FacebookNativeAd) {
            FacebookNativeAd ad = (FacebookNativeAd) adObject;
            ad.registerView(ctaButton);
            // The wrapper's inner object is cast to NativeAd. If the cast fails, the constructor's
            // catch stops binding at this point.
            mediaView.setNativeAd((NativeAd) ((FacebookNativeAd) adObject).getNativeAd());
            adChoicesUrl = ((NativeAd) ((FacebookNativeAd) adObject).getNativeAd()).getAdChoicesLinkUrl();

            adChoicesView = new AdChoicesView(context, (NativeAd) ((FacebookNativeAd) adObject).getNativeAd(), true);
            adChoicesContainer.addView(adChoicesView);

            ad.getImageUrl();
            iconUrl = ad.getIconUrl();
            cta = ad.getCallToAction();
            body = ad.getBody();
            title = ad.getTitle();
        }

        adChoicesContainer.setIntercept(true);
        // With this view as the container's listener, a tap there reaches onClick, which forwards
        // it to adChoicesView and then closes.
        adChoicesContainer.setOnClickListener(this);

        loadIcon(adIconView, iconUrl);

        titleView.setText(title);
        bodyView.setText(body);
        ctaButton.setText(cta);
    }

    /**
     * Uses the application context, so the request is not tied to this view's context.
     */
    protected void loadIcon(ImageView iconView, String url) {
        Picasso.with(getContext().getApplicationContext())
                .load(iconView, url, new IconLoadListener(this));
    }

    /**
     * If shown is already set, onAdShow fires at once. That call dereferences the new listener, so
     * passing null at that point throws.
     */
    public void setFIListener(FloatInterstitialListener listener) {
        this.listener = listener;
        if (shown) {
            this.listener.onAdShow();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_layout_2 || v.getId() == R.id.ad_layout_3
                || v.getId() == R.id.fb_ad_iv_cover_view) {
            // Replaying the tap on the registered button lets the ad network handle it as an ad
            // click.
            ctaButton.performClick();
        } else if (v.getId() == R.id.ad_close || v.getId() == R.id.ad_close_s) {
            if (listener != null) {
                listener.onAdClose();
            }
        } else if (v.getId() == R.id.ad_choices_layout) {
            // Only a Facebook ad has an AdChoices view.
            if (adChoicesView != null) {
                adChoicesView.performClick();
            }
            // After opening AdChoices, the card also asks to be closed.
            if (listener != null) {
                listener.onAdClose();
            }
        }
    }

    public void onDismiss() {

    }


    /**
     * Callbacks for the card's host: onAdClose for close or AdChoices taps, and onAdShow from
     * setFIListener.
     */
    public interface FloatInterstitialListener {

        void onAdClose();

        void onAdShow();
    }
}
