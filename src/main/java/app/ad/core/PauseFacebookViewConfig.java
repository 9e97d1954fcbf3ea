/*
 * Pause-view config for the view_pause_facebook layout. It gives NativeAdViewConfig the media,
 * title, body, call to action, icon and ad choice ids. The close listener passed to the
 * constructor is attached to btn_close each time setView runs, and the parent's setView then does
 * the rest.
 */
package app.ad.core;

import android.view.View;
import com.game.sdk.R;

public class PauseFacebookViewConfig extends NativeAdViewConfig {
    private final View.OnClickListener closeListener;

    public PauseFacebookViewConfig(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public int getContextViewId() {
        return R.layout.view_pause_facebook;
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
    public int getAdChoice() {
        return R.id.native_ad_choice_container;
    }
    @Override
    public View setView(View view, int unitServiceType) {
        // The view must contain btn_close, as in the AdMob pause config; a null listener leaves
        // the button with no click handler.
        view.findViewById(R.id.btn_close).setOnClickListener(closeListener);
        return super.setView(view, unitServiceType);
    }
}
