/*
 * Loads a native ad for a placement and shows it full screen by starting
 * CustomInterstitialActivity. loadAd creates the NativeAd with a CustomThirdPartySdk and callback
 * wrappers. showAd then reads the loaded ad object, copies its title, body, icon, cover and
 * call-to-action text into Intent extras, and fires the Intent through a PendingIntent. The touch
 * type and layout id set beforehand are sent along as extras. loadAd must run before showAd,
 * because showAd dereferences nativeAd.
 */
package com.calnevio.scences.batmobi.batmobi.ui.custom;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.allinone.ads.IThirdPartySDK;
import com.allinone.ads.NativeAd;
import com.calnevio.scences.batmobi.ad.AdDisplay;
import com.calnevio.scences.batmobi.ad.InterstitialAdApi;
import com.calnevio.scences.batmobi.batmobi.ui.activity.CustomInterstitialActivity;
import com.calnevio.scences.business.util.Logger;
import com.batmobi.Ad;
import com.batmobi.BatNativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.List;
import java.util.Map;

public class CustomInterstitialView {
    /**
     * Both defaults are 1. They are read only when showAd builds the Intent, so the setters take
     * effect if called at any point before that.
     */
    private int touchType = 1;
    private int layoutId = 1;
    NativeAd nativeAd;
    CustomAdListener listener;
    Context context;
    String placementId;

    public CustomInterstitialView(Context context) {
        this.context = context;
    }

    public void setTouchType(int touchType) {
        this.touchType = touchType;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setListener(CustomAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String placementId) {
        this.placementId = placementId;
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setThirdPartySDKs(new IThirdPartySDK[]{
                new CustomThirdPartySdk(context, nativeAd, new InterstitialSdkCallback(this))
        }).setAdListener(new InterstitialAdListener(this));
        nativeAd.loadAd();
    }

    /**
     * Fills the given Intent in place and also returns it, or returns null when there is nothing
     * to show. AdMob content and app-install ads are read through CustomThirdPartySdk helpers,
     * Facebook and Batmobi ads through their own getters. Any other object type leaves the Intent
     * without ad extras.
     */
    private static Intent buildAdIntent(@NonNull Object adObject, @Nullable Intent intent) {
        if (adObject == null) {
            return null;
        }
        if (adObject != null) {
            // An InterstitialAdApi object has no fields to copy, so the result is null.
            if (adObject instanceof InterstitialAdApi) {
                return null;
            }

            if (intent == null) {
                intent = new Intent();
            }
            if (adObject instanceof NativeContentAd || adObject instanceof NativeAppInstallAd) {
                //以admob广告为例
                Bundle bundle = new Bundle();
                bundle.putString("cover_url", CustomThirdPartySdk.getCoverUrl(adObject));
                bundle.putString("icon_url", CustomThirdPartySdk.getIconUrl(adObject));
                bundle.putString("call2action", CustomThirdPartySdk.getCallToAction(adObject));
                bundle.putString("body", CustomThirdPartySdk.getBody(adObject));
                bundle.putString("title", CustomThirdPartySdk.getTitle(adObject));
                intent.putExtras(bundle);
                Logger.debug("obj instanceof NativeContentAd || NativeAppInstallAd");
            } else if (adObject instanceof com.facebook.ads.NativeAd) {
                //以FBnativeAd为例
                com.facebook.ads.NativeAd facebookNativeAd = (com.facebook.ads.NativeAd) adObject;
                Bundle bundle = new Bundle();
                // The cover and icon keys are set only when the Facebook image objects exist, so
                // the receiving activity may find them absent.
                if (facebookNativeAd.getAdCoverImage() != null) {
                    bundle.putString("cover_url", facebookNativeAd.getAdCoverImage().getUrl());
                }
                if (facebookNativeAd.getAdIcon() != null) {
                    bundle.putString("icon_url", facebookNativeAd.getAdIcon().getUrl());
                }
                bundle.putString("call2action", facebookNativeAd.getAdCallToAction());
                bundle.putString("body", facebookNativeAd.getAdBody());
                bundle.putString("title", facebookNativeAd.getAdTitle());
                intent.putExtras(bundle);
                Logger.debug("obj instanceof facebookNativeAd");
            } else if (adObject instanceof BatNativeAd) {
                //以BatmobiNativeAd为例
                BatNativeAd batNativeAd = (BatNativeAd) adObject;
                List<Ad> ads = batNativeAd.getAds();
                // Without a first Ad the result is null. When showAd calls this, it ignores the
                // return value and still sends its own Intent, now without any ad extras.
                if (ads == null || ads.size() <= 0 || ads.get(0) == null) {
                    Logger.debug("return null");
                    return null;
                }
                Ad ad = ads.get(0);
                Bundle bundle = new Bundle();
                // The 1200x627 creative is preferred. Otherwise the loop below keeps the first URL
                // of the last non-empty list in the map's iteration order. For example, entries
                // A:[], B:[u1], C:[u2] give u2. If no list has a URL, cover stays the empty
                // string.
                List<String> batmobicover = ad.getCreatives(Ad.AD_CREATIVE_SIZE_1200x627);
                String cover = "";
                if (batmobicover != null && batmobicover.size() > 0) {
                    cover = batmobicover.get(0);
                } else {
                    Map<String, List<String>> creatives = ad.getCreatives();
                    if (creatives != null && creatives.size() > 0) {
                        for (Map.Entry<String, List<String>> entry : creatives.entrySet()) {
                            cover = entry.getValue().size() > 0 ? entry.getValue().get(0) : cover;
                        }
                    }

                }
                bundle.putString("cover_url", cover);
                bundle.putString("icon_url", ad.getIcon());
                bundle.putString("call2action", ad.getAdCallToAction());
                bundle.putString("body", ad.getDescription());
                bundle.putString("title", ad.getName());
                intent.putExtras(bundle);
                Logger.debug("obj instanceof BatNativeAd:");
            }
        }
        return intent;
    }

    public void showAd() {
        // Returns silently when no ad has loaded yet.
        Object object = nativeAd.getAdObject();
        if (object == null) {
            return;
        }

        AdDisplay.AdIntent intent = new AdDisplay.AdIntent(this.context, CustomInterstitialActivity.class);
        intent.putExtra("key", placementId);
        intent.putExtra("touch_type", this.touchType);
        intent.putExtra("layout_id", this.layoutId);
        // The returned value is not used, because the method writes its extras directly into
        // intent.
        CustomInterstitialView.buildAdIntent(object, intent);

        // NEW_TASK is required to start an activity from a context that may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing PendingIntent for this
        // activity and overwrites its extras with this ad's values.
        PendingIntent pIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
