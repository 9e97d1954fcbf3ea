/*
 * Implements Picasso's callback with empty methods, so a finished or failed image load triggers
 * nothing; the activity argument is not kept.
 */
package com.calnevio.scences.batmobi.batmobi.ui.activity;

import com.squareup.picasso.Callback;

/** The interstitial's image loads need no follow-up: a missing image leaves its view empty. */
public class IconLoadCallback implements Callback {
    public IconLoadCallback(CustomInterstitialActivity activity) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
