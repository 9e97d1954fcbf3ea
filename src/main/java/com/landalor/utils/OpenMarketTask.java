package com.landalor.utils;

import android.content.Context;

/**
 * Opens this app's store page. openStoreLink opens every store link as the web page, in the first
 * app that takes it, so gotoMarket changes nothing.
 */
class OpenMarketTask implements Runnable {
    private final Context context;

    OpenMarketTask(Context context, boolean gotoMarket) {
        this.context = context;
    }

    @Override
    public void run() {
        GoogleMarketUtils.openStoreLink(context, "market://details?id=" + context.getPackageName());
    }
}
