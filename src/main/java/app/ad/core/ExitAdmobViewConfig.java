/*
 * Gives NativeAdViewConfig the exit screen's layouts and view ids. These are a parent layout, a
 * child layout for the unified native ad placed in native_ad_unified, and ids for media, title,
 * body, call to action and icon.
 */
package app.ad.core;

import com.game.sdk.R;

public class ExitAdmobViewConfig  extends NativeAdViewConfig {
    @Override
    public int getContextViewId() {
        return R.layout.activity_exit_admob_parent;
    }

    @Override
    public int getAdMobUnifiedViewId() {
        return R.layout.activity_exit_admob_child;
    }

    @Override
    public int getAdMobUnifiedContainerId() {
        return R.id.native_ad_unified;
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

}
