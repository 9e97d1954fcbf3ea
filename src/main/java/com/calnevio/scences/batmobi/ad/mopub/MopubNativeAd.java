/*
 * Requests MoPub native ads and exposes them through NativeAdApi. load creates a NativeAdHolder,
 * passes it to a MopubNativeRequestListener, registers a renderer and fires the request. Every
 * getter, registerView and destroy act only when the inherited adObject is a NativeAdHolder. The
 * holder keeps the request object, the NativeAd and its StaticNativeAd together, so they are read
 * in one place and released as one.
 */
package com.calnevio.scences.batmobi.ad.mopub;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.calnevio.scences.batmobi.ad.NativeAdApi;
import com.calnevio.scences.batmobi.batmobi.AdConfig;
import com.calnevio.scences.batmobi.batmobi.source.AdSource;
import com.calnevio.scences.tools.business.core.ad.BaseAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;

public class MopubNativeAd extends BaseAd implements NativeAdApi {

    private static final String TAG = MopubNativeAd.class.getName();

    private Context context;

    /**
     * Optional renderer from the caller. When it is null, load falls back to a MopubNativeRenderer
     * bound to this wrapper.
     */
    private MoPubAdRenderer<StaticNativeAd> renderer;

    public MopubNativeAd(Context context) {
        // The cast selects the two-argument constructor with no renderer.
        this(context, (MoPubAdRenderer<StaticNativeAd>) null);
    }

    public MopubNativeAd(Context context, MoPubAdRenderer<StaticNativeAd> renderer) {
        super(AdConfig.isTestMode());
        // The application context keeps the request from holding on to an Activity.
        this.context = context.getApplicationContext();
        this.renderer = renderer;
    }

    @Override
    public void load(String keyId) {
        super.load(keyId);
        if (!isSwitchOn()) {
            onLoadFailed(sdkName() + " no switch");
        } else {
            if (TextUtils.isEmpty(keyId)) {
                onLoadFailed("unit id is null");
            } else {
                // The holder exists before the request so the listener can be given it. The
                // request object is stored in it before makeRequest, so holder.destroy can release
                // the request even if no ad arrives.
                final NativeAdHolder holder = new NativeAdHolder();
                MoPubNative mopubNative = new MoPubNative(context, keyId, new MopubNativeRequestListener(this, holder));
                // A renderer is registered before makeRequest, and a caller-supplied one takes the
                // place of the default.
                if (renderer != null) {
                    mopubNative.registerAdRenderer(renderer);
                } else {
                    mopubNative.registerAdRenderer(new MopubNativeRenderer(this));
                }
                holder.setMopubNative(mopubNative);
                mopubNative.makeRequest();
                onLoadRequested(keyId, AdSource.MOPUB);
            }
        }
    }

    @Override
    public String sdkName() {
        return "mop_sdk";
    }

    @Override
    public void destroy() {
        if (adObject != null && adObject instanceof NativeAdHolder) {
            ((NativeAdHolder) adObject).destroy();
        }
        super.destroy();
    }

    @Nullable
    @Override
    public String getImageUrl() {
        String url = null;
        if (adObject != null && adObject instanceof NativeAdHolder) {
            // The holder returns an empty string rather than null when no static ad is stored, so
            // callers can receive "" here.
            url = ((NativeAdHolder) adObject).getMainImageUrl();
        }
        return url;
    }

    @Nullable
    @Override
    public String getIconUrl() {
        String url = null;
        if (adObject != null && adObject instanceof NativeAdHolder) {
            url = ((NativeAdHolder) adObject).getIconImageUrl();
        }
        return url;
    }

    /**
     * 注册view
     */
    @Override
    public void registerView(View view) {
        super.registerView(view);
        // Only a stored NativeAd can be prepared on the view; without one, the registration is
        // just reported.
        if (view != null && adObject != null && adObject instanceof NativeAdHolder) {
            ((NativeAdHolder) adObject).prepare(view);
        }
        onViewRegistered();
    }

    @Override
    public void unregisterView() {
        super.unregisterView();
        onViewUnregistered();
    }

    @Override
    public float getStarRating() {
        float rate = 0f;
        if (adObject != null && adObject instanceof NativeAdHolder) {
            NativeAdHolder ad = (NativeAdHolder) adObject;
            // The holder yields 0 when no static ad is stored, but it can pass through a null
            // rating from the static ad. This check turns that null into 0f, while a rating of 4.0
            // becomes 4.0f.
            if (ad.getStarRating() != null) {
                rate = ad.getStarRating().floatValue();
            }
        }
        return rate;
    }

    @Nullable
    @Override
    public String getCallToAction() {
        String action = null;
        if (adObject != null && adObject instanceof NativeAdHolder) {
            NativeAdHolder ad = (NativeAdHolder) adObject;
            action = ad.getCallToAction();
        }
        return action;
    }

    @Nullable
    @Override
    public String getBody() {
        String body = null;
        if (adObject != null && adObject instanceof NativeAdHolder) {
            NativeAdHolder ad = (NativeAdHolder) adObject;
            body = ad.getText();
        }
        return body;
    }

    @Nullable
    @Override
    public String getTitle() {
        String title = null;
        if (adObject != null && adObject instanceof NativeAdHolder) {
            NativeAdHolder ad = (NativeAdHolder) adObject;
            title = ad.getTitle();
        }
        return title;
    }

    /**
     * The request object is set in load, and the two ads only through setNativeAd and
     * setStaticNativeAd.
     */
    public class NativeAdHolder {
        public MoPubNative mopubNative;
        public NativeAd nativeAd;
        public StaticNativeAd staticNativeAd;

        public void setMopubNative(MoPubNative mopubNative) {
            this.mopubNative = mopubNative;
        }

        public void setNativeAd(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        public void setStaticNativeAd(StaticNativeAd staticNativeAd) {
            this.staticNativeAd = staticNativeAd;
        }

        /**
         * Clears each ad's listener before destroying it and detaches the renderer from the
         * request. It then nulls all three fields, so a second call does nothing.
         */
        public void destroy() {
            if (nativeAd != null) {
                nativeAd.setMoPubNativeEventListener(null);
                nativeAd.destroy();
            }
            if (staticNativeAd != null) {
                staticNativeAd.setNativeEventListener(null);
                staticNativeAd.destroy();
            }
            if (mopubNative != null) {
                mopubNative.registerAdRenderer(null);
                mopubNative.destroy();
            }
            nativeAd = null;
            mopubNative = null;
            staticNativeAd = null;
        }

        @Nullable
        public final String getTitle() {
            // Each getter falls back to a placeholder when no static ad is stored: "" for text and
            // 0 for the rating.
            if (staticNativeAd == null) {
                return "";
            } else {
                return staticNativeAd.getTitle();
            }
        }

        @Nullable
        public final String getText() {
            if (staticNativeAd == null) {
                return "";
            } else {
                return staticNativeAd.getText();
            }
        }

        @Nullable
        public final String getMainImageUrl() {
            if (staticNativeAd == null) {
                return "";
            } else {
                return staticNativeAd.getMainImageUrl();
            }

        }

        @Nullable
        public final String getIconImageUrl() {
            if (staticNativeAd == null) {
                return "";
            } else {
                return staticNativeAd.getIconImageUrl();
            }
        }

        @Nullable
        public final String getCallToAction() {
            if (staticNativeAd == null) {
                return "";
            } else {
                return staticNativeAd.getCallToAction();
            }
        }

        @Nullable
        public final Double getStarRating() {
            if (staticNativeAd == null) {
                return 0d;
            } else {
                return staticNativeAd.getStarRating();
            }
        }

        /**
         * Preparation goes through the NativeAd, not the StaticNativeAd. With no NativeAd stored,
         * the view is left untouched.
         */
        public void prepare(View view) {
            if (nativeAd != null) {
                nativeAd.prepare(view);
            }
        }
    }
}
