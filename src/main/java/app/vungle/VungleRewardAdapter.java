/*
 * Adapts Vungle rewarded video to the shared AdCallback contract. loadAd either reports a cached
 * ad at once or asks Vungle to fetch one, and the load and play callbacks turn Vungle events into
 * listener calls. Errors from either stage also pass through handleError, which can restart the
 * SDK through the VungleInitializer singleton. destroyAd clears the placement and the listener, so
 * callbacks that arrive afterwards are only logged.
 */
package app.vungle;

import android.content.Context;

import app.base.AdCallback;
import app.base.AdErrorInfo;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Bridges Vungle load and play callbacks to one AdCallback. loadAd replaces the listener, and
 * showAd replaces it only when playback actually starts.
 */
public class VungleRewardAdapter extends BaseVungleAdapter {

    private AdCallback adListener;

    /**
     * Reused for every load, so it reports to whichever listener is stored when the callback
     * fires, not the one that was present when the load started.
     */
    private final LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementReferenceID) {
            log("LoadAdCallback - onAdLoad:Placement Reference ID = " + placementReferenceID);
            if (adListener != null) {
                adListener.onAdLoaded(placementReferenceID);
            }
        }

        @Override
        public void onError(String placementReferenceID, Throwable throwable) {
            log("LoadAdCallback - onError:Placement Reference ID = " + placementReferenceID + ",Error = " + throwable.getLocalizedMessage());
            if (adListener != null) {
                try {
                    // A throwable that is not a VungleException fails this cast and is reported
                    // with the fixed message and code in the catch.
                    VungleException exception = (VungleException) throwable;
                    adListener.onAdError(new AdErrorInfo(exception.getLocalizedMessage(), String.valueOf(exception.getExceptionCode())));
                } catch (ClassCastException e) {
                    adListener.onAdError(new AdErrorInfo("unKnown","0000"));
                }
            }
            handleError(throwable);
        }
    };

    private final PlayAdCallback playCallback = new PlayAdCallback() {

        @Override
        public void onAdStart(String placementReferenceID) {
            log("PlayAdCallback - onAdStart:Placement Reference ID = " + placementReferenceID);
            if (adListener != null) {
                adListener.onAdImpression();
            }
        }

        @Override
        public void onAdEnd(String placementReferenceID, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            log("PlayAdCallback - onAdEnd:Placement Reference ID = " + placementReferenceID + ",View Completed = " + wasSuccessfulView + ",Download Clicked = " + wasCallToActionClicked);
            // Events go out in a fixed order: the reward when the view completed, then the click
            // when the call to action was tapped, and the close last in every case.
            if (adListener != null) {
                if (wasSuccessfulView) {
                    adListener.onRewardedVideoCompleted();
                }
                if (wasCallToActionClicked) {
                    adListener.onAdClicked();
                }
                adListener.onAdClosed();
            }
        }

        @Override
        public void onError(String placementReferenceID, Throwable throwable) {
            log("PlayAdCallback - onError:Placement Reference ID = " + placementReferenceID + ",Error = " + throwable.getLocalizedMessage());
            // A playback failure reaches the listener only as a close, not as an ad error.
            if (adListener != null) {
                adListener.onAdClosed();
            }
            handleError(throwable);

        }
    };

    /**
     * Only a VungleException with code 9 triggers a restart. Other codes do nothing, and any other
     * throwable is printed only in debug mode.
     */
    private void handleError(Throwable throwable) {
        try {
            int code = ((VungleException) throwable).getExceptionCode();
            // error code 9 triggers a new initialization of the SDK
            if (code == 9) {
                VungleInitializer.getInstance().reinitialize();
            }
        } catch (ClassCastException e) {
            if (debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroyAd() {
        placementId = null;
        adListener = null;
    }

    @Override
    public boolean isValid() {
        // Replaces the base default of true. It needs a placement id, an initialized SDK and a
        // playable ad for that placement, so it turns false after destroyAd.
        return placementId != null && Vungle.isInitialized() &&
                Vungle.canPlayAd(placementId);
    }

    @Override
    public void loadAd(Context context, String placementId, AdCallback adListener, boolean debugEnabled) {
        super.loadAd(context, placementId, adListener, debugEnabled);
        // The listener is replaced before any check, so every outcome below reaches the new one.
        this.adListener = adListener;
        if (Vungle.isInitialized()) {
            if (Vungle.canPlayAd(placementId)) {
                log("ad load success for cache");
                if (this.adListener != null) {
                    this.adListener.onAdLoaded(placementId);
                }
            } else {
                log("ad load success for network");
                if (this.adListener != null) {
                    this.adListener.onAdRequested(placementId);
                }
                Vungle.loadAd(placementId, loadCallback);
            }
        } else {
            // Reports error code -0001 at once and restarts the SDK. The load is not retried here,
            // so a later loadAd call is needed.
            if (this.adListener != null) {
                this.adListener.onAdError(new AdErrorInfo("vungle is not init","-0001"));
            }
            log("vungle has not been initialized.Now reinitialize it");
            VungleInitializer.getInstance().reinitialize();
        }
    }

    @Override
    public void showAd(AdCallback adListener) {
        log("ad prepare to show");
        boolean isInited = Vungle.isInitialized();
        boolean isCanPlayAd = Vungle.canPlayAd(placementId);
        // When playback can't start, the listener passed here gets onAdClosed but does not replace
        // the stored one.
        if (isInited && isCanPlayAd) {
            this.adListener = adListener;
            AdConfig adConfig = new AdConfig();
            adConfig.setMuted(false);
            adConfig.setAutoRotate(false);
            Vungle.playAd(placementId, adConfig, playCallback);
        } else {
            log("ad show failure,isInited = " + isInited+",isCanPlayAd = "+isCanPlayAd);
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }
}
