/*
 * An IThirdPartySDK adapter whose loadAd always answers null, paired with static readers. The
 * readers pull the cover, icon, texts and call-to-action out of a raw AdMob native ad object. They
 * take the ad as a plain Object and cast it to AdMob's native types, so the caller decides which
 * object to pass.
 */
package com.calnevio.scences.batmobi.batmobi.ui.custom;

import android.content.Context;

import com.allinone.ads.IThirdPartySDK;
import com.allinone.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.List;

/**
 * The AdMob native adapter of the custom ads, and the readers of an AdMob native ad's assets.
 * The tree holds no AdMob loader, so it brings no ad of its own.
 */
public class CustomThirdPartySdk implements IThirdPartySDK {
    public CustomThirdPartySdk(Context context, NativeAd nativeAd, int adStyle, BannerSdkCallback callback) {
    }

    public CustomThirdPartySdk(Context context, NativeAd nativeAd, InterstitialSdkCallback callback) {
    }

    @Override
    public Object loadAd(String placementId) {
        return null;
    }

    /**
     * Precondition for every reader below: the ad must be an AdMob native ad, or this cast throws
     * ClassCastException. A null passes the cast and then fails on the first call made on it.
     */
    private static com.google.android.gms.ads.formats.NativeAd admob(Object ad) {
        return (com.google.android.gms.ads.formats.NativeAd) ad;
    }

    private static String url(com.google.android.gms.ads.formats.NativeAd.Image image) {
        // A null image or a null URI gives null instead of throwing, so a missing asset reads as
        // no URL.
        return image == null || image.getUri() == null ? null : image.getUri().toString();
    }

    public static String getCoverUrl(Object ad) {
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = admob(ad).getImages();
        // Only the first image becomes the cover; a null or empty image list gives null.
        return images == null || images.isEmpty() ? null : url(images.get(0));
    }

    public static String getIconUrl(Object ad) {
        // App-install ads expose an icon and content ads a logo. Anything that is not an
        // app-install ad is cast to NativeContentAd.
        return url(ad instanceof NativeAppInstallAd ? ((NativeAppInstallAd) ad).getIcon()
                : ((NativeContentAd) ad).getLogo());
    }

    public static String getCallToAction(Object ad) {
        return admob(ad).getCallToAction();
    }

    public static String getBody(Object ad) {
        return admob(ad).getBody();
    }

    /**
     * The title is the ad's headline.
     */
    public static String getTitle(Object ad) {
        return admob(ad).getHeadline();
    }
}
