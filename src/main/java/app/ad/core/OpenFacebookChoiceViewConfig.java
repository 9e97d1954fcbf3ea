/*
 * Maps the activity_open_facebook layout and its view ids for NativeAdViewConfig, including the ad
 * choice container. It does not override the unified-view layout or container methods that the
 * AdMob configs fill in.
 */
package app.ad.core;

import com.game.sdk.R;

public class OpenFacebookChoiceViewConfig extends NativeAdViewConfig {
    @Override
    public int getContextViewId() {
        return R.layout.activity_open_facebook;
    }

    @Override
    public int getMediaViewContainer() {
        return R.id.native_ad_media_container;
    }

    /**
     * Returns 0, so no main image view id is given.
     */
    public int getMainImageView() {
        return 0;
    }

    @Override
    public int getHeadlineView() {
        return R.id.native_ad_title;
    }

    @Override
    public int getBodyView() {
        return R.id.native_ad_body;
    }

    @Override
    public int getCallToActionView() {
        return R.id.native_ad_call_to_action;
    }

    @Override
    public int getIconView() {
        return R.id.native_ad_icon;
    }

    @Override
    public int getAdChoice() {
        return R.id.native_ad_choice_container;
    }
}
