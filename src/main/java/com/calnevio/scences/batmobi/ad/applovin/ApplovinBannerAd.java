/*
 * Wraps an AppLovin banner view in the shared BaseAd lifecycle. load first asks
 * ApplovinSdkProvider for an SDK instance and reports an error when there is none. Otherwise it
 * hands an ApplovinBannerLoadTask, bound to this wrapper, to AdExecutor and calls startLoad with
 * AdSource.APPLOVIN. onDisplayed reports the banner as loaded. destroy detaches any AppLovinAdView
 * held in adObject before the base cleanup.
 */
package com.calnevio.scences.batmobi.ad.applovin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.applovin.adview.AppLovinAdView;
import com.calnevio.scences.batmobi.batmobi.model.AdSource;
import com.calnevio.scences.batmobi.util.task.AdExecutor;
import com.calnevio.scences.tools.business.ad.base.BaseAd;

public class ApplovinBannerAd extends BaseAd {
    boolean started = false;
    Context context;

    public ApplovinBannerAd(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void load(final String adUnitId) {
        super.load(adUnitId);
        // Without an SDK instance no request is made, and the error path skips startLoad.
        if (ApplovinSdkProvider.getSdk() == null) {
            onError("applovin not init...");
        } else {
            // The task only receives this wrapper. startLoad runs right after the hand-off,
            // without waiting for the task.
            AdExecutor.execute(new ApplovinBannerLoadTask(this));
            startLoad(adUnitId, AdSource.APPLOVIN);
        }
    }

    @Override
    public void bindView(View containerView) {
        super.bindView(containerView);
    }

    @Override
    public void onDisplayed() {
        super.onDisplayed();
        // A displayed banner is reported as loaded here, after the base class has handled the
        // display.
        notifyLoaded();
    }

    @Override
    public void destroy() {
        // The view is taken out of its parent so a destroyed ad does not stay in the layout. Its
        // listeners are cleared so later SDK callbacks no longer reach this wrapper.
        if (adObject != null && adObject instanceof AppLovinAdView) {
            AppLovinAdView adView = (AppLovinAdView) adObject;
            ViewParent parent = adView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            adView.setAdLoadListener(null);
            adView.setAdDisplayListener(null);
            adView.setAdClickListener(null);
            adView.b();

        }
        // Base cleanup runs last, after the view has been detached.
        super.destroy();
    }

    @Override
    public String sdkName() {
        return "alv_ban";
    }
}
