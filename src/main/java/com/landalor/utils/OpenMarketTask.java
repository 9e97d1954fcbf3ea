package com.landalor.utils;

import android.content.Context;

/** Opens this app's store page: in the Play Store when asked for and installed, else on the web. */
class OpenMarketTask implements Runnable {
    private final Context context;
    private final boolean gotoMarket;

    OpenMarketTask(Context context, boolean gotoMarket) {
        this.context = context;
        this.gotoMarket = gotoMarket;
    }

    @Override
    public void run() {
        String packageName = context.getPackageName();
        GoogleMarketUtils.openStoreLink(context, gotoMarket && GoogleMarketUtils.isGooglePlayInstalled(context)
                ? "market://details?id=" + packageName
                : "https://play.google.com/store/apps/details?id=" + packageName);
    }
}
