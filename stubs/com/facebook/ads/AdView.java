package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): a banner. It loads the
 * creative {@link Network} serves, shows its title, reports a click when tapped and one impression
 * when it is first attached to a window.
 */
public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private boolean impressed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null && loaded) {
                listener.onAdClicked(AdView.this);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Network.load(this, listener, creative -> {
            loaded = true;
            TextView title = new TextView(getContext());
            title.setText(creative.title);
            addView(title);
        });
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One impression on first attach here; Audience Network logs it only once the banner is
        // seen.
        if (loaded && !impressed && listener != null) {
            impressed = true;
            listener.onLoggingImpression(this);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
