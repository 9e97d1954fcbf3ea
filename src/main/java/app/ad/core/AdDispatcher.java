/*
 * Routes the public show calls: full-screen, rewarded and exit ads go to their scene singletons,
 * while banner and pause ads are attached to the activity right here. The fields track at most one
 * banner and one pause ad at a time. Showing a new one first removes the old one, and removing an
 * ad calls its onAdClosed so its pool loads a replacement. loadedAd is the shared lookup from
 * location code to strategy to unit to cached ad, and AdShowChecker and AdPoolManager use it too.
 */
package app.ad.core;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ad.base.BannerAd;
import app.ad.base.NativeInterstitialAd;
import app.core.RewardedVideoListener;

/**
 * Sends each show call of app.core.AdManager to its scene.
 */
public class AdDispatcher {
    private static final AdDispatcher instance = new AdDispatcher();

    public static AdDispatcher getInstance() {
        return instance;
    }

    public void showInterstitialAd(RewardedVideoListener listener, int code) {
        TransitionAdScene.getInstance().start(listener, code);
    }

    public void showRewardAd(RewardedVideoListener listener, int code) {
        VideoAdScene.getInstance().start(listener, code);
    }

    /** The exit ad: the exit window opens with or without an ad. */
    public void showExitAd(RewardedVideoListener listener, int code) {
        ExitAdScene.getInstance().start(listener, code);
    }

    /** A rewarded video would show at code now. */
    public boolean isRewardedVideoReady(int code) {
        return VideoAdScene.getInstance().canShow(code);
    }

    private View banner;
    private AdAdapter bannerAd;
    private View pauseView;
    private AdAdapter pauseAd;

    /** The loaded ad of code's unit, or null (and a unit whose last load failed loads again). */
    static AdAdapter loadedAd(int code) {
        AdStrategy strategy = StrategyCache.getInstance().getStrategy(code);
        if (strategy == null) {
            return null;
        }
        // The strategy's config is cast to AdStrategyInfo; its unit id keys both the ad cache and
        // the pool map.
        String unit = ((StrategyHolder.AdStrategyInfo) strategy.getConfig()).getUnitId();
        AdAdapter ad = UnitAdCache.getInstance().get(unit);
        if (ad == null) {
            // Only a unit whose last load failed loads again here; a load still in progress is
            // left alone.
            AdPoolManager.getInstance().reloadIfFailed(unit);
        }
        return ad;
    }

    /**
     * The banner: the loaded banner of code's unit, placed on the activity by the alignments
     * (0: top or left, 1: centre, 2: bottom or right). Without a loaded banner nothing changes.
     */
    public void showBanner(int code, int vAlign, int hAlign, Activity activity) {
        AdAdapter ad = loadedAd(code);
        if (!(ad instanceof BannerAd)) {
            return;
        }
        // This runs only once a loaded banner is found, so a banner already on screen stays when
        // there is none to replace it.
        hideBanner();
        // Alignment 0, 1 or 2 picks the gravity: for example, vAlign 2 with hAlign 1 gives BOTTOM
        // | CENTER_HORIZONTAL. Any other value throws ArrayIndexOutOfBoundsException.
        int[] vertical = {Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM};
        int[] horizontal = {Gravity.START, Gravity.CENTER_HORIZONTAL, Gravity.END};
        ad.setEventId(code);
        bannerAd = ad;
        banner = ((BannerAd) ad).getView();
        activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, vertical[vAlign] | horizontal[hAlign]));
    }

    /** Removes the banner; its unit loads the next one. */
    public void hideBanner() {
        if (banner != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
            bannerAd.onAdClosed();
            banner = null;
        }
    }

    /** The pause ad: the loaded native ad of code's unit over the activity, with a close button. */
    public void showPauseAd(int code, Activity activity) {
        AdAdapter ad = loadedAd(code);
        if (!(ad instanceof NativeInterstitialAd)) {
            return;
        }
        hidePauseAd();
        ad.setEventId(code);
        // The view's close button calls hidePauseAd, so a close by the user takes the same removal
        // path as a close by the app.
        View view = ((NativeInterstitialAd) ad).getContextView(code, new PauseFacebookViewConfig(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePauseAd();
            }
        }));
        // With a null view the fields stay unset, and no pause ad is tracked.
        if (view != null) {
            pauseAd = ad;
            pauseView = view;
            activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** Removes the pause ad; its unit loads the next one. */
    public void hidePauseAd() {
        if (pauseView != null) {
            ((ViewGroup) pauseView.getParent()).removeView(pauseView);
            pauseAd.onAdClosed();
            pauseView = null;
        }
    }
}
