package com.calnevio.scences.batmobi.ad;

/** An ad that shows itself full screen (it needs no ad screen of the app). */
public interface InterstitialAdApi {
}
