/*
 * Pause-view config for AdMob layouts. It gives a parent and a child layout, the native_ad_unified
 * container, and the media, title, body, call to action and icon ids. A close listener taken at
 * construction is wired to btn_close in setView before the parent fills in the ad views.
 */
package app.ad.core;

import android.view.View;
import com.game.sdk.R;

public class PauseAdmobViewConfig extends NativeAdViewConfig {

    private final View.OnClickListener closeListener;

    public PauseAdmobViewConfig(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public int getContextViewId() {
        return R.layout.view_pause_admob_parent;
    }

    @Override
    public int getAdMobUnifiedViewId() {
        return R.layout.view_pause_admob_child;
    }

    @Override
    public int getAdMobUnifiedContainerId() {
        return R.id.native_ad_unified;
    }

    @Override
    public int getMediaViewContainer() {
        return R.id.native_ad_media_container;
    }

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
    public View setView(View view, int unitServiceType) {
        // The view passed in must contain btn_close; otherwise findViewById returns null and this
        // call throws.
        view.findViewById(R.id.btn_close).setOnClickListener(closeListener);
        return super.setView(view, unitServiceType);
    }
}
