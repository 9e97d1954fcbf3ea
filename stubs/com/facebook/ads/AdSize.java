package com.facebook.ads;

/** Stand-in for Facebook Audience Network (an ad service, not rebuilt): the banner size asked for. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
