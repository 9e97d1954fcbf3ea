/*
 * Loads a banner through BannerAdView within the BaseAd lifecycle. load stops with an error when
 * isSwitchOn is false or the unit id is empty. Otherwise it creates the view, attaches a
 * BatmobiBannerListener holding both this wrapper and the view, starts the view's load, and calls
 * startLoad with AdSource.BATMOBI.
 */
package com.calnevio.scences.batmobi.ad.batmobi;

import android.content.Context;
import android.text.TextUtils;

import com.allinone.ads.BannerAdView;
import com.calnevio.scences.batmobi.batmobi.AdConfig;
import com.calnevio.scences.batmobi.batmobi.model.AdSource;
import com.calnevio.scences.tools.business.ad.base.BaseAd;

public class BatmobiBannerAd extends BaseAd {
    private Context context;

    public BatmobiBannerAd(Context context) {
        // The one-argument constructor takes its flag from AdConfig.getDefaultFlag() and passes it
        // to the base class.
        this(context,AdConfig.getDefaultFlag());
    }
    public BatmobiBannerAd(Context context,boolean status) {
        super(status);
        this.context = context;
    }


    @Override
    public String sdkName() {
        return "bat_ban";
    }

    @Override
    public void load(final String pid) {
        super.load(pid);
        // The switch is checked first, then the unit id. Either check ends the load before any
        // view is created.
        if (!isSwitchOn()) {
            onError(sdkName() + " no switch");
            return;
        }
        if (TextUtils.isEmpty(pid)) {
            onError("unit id is null");
            return;
        }
        BannerAdView bav = new BannerAdView(context, pid, 1);
        // The listener gets the view as well as this wrapper.
        bav.setAdListener(new BatmobiBannerListener(this, bav));
        bav.loadAd();
        startLoad(pid, AdSource.BATMOBI);
    }
}
