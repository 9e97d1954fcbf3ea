package com.facebook.ads;

/** Stand-in for Facebook Audience Network (an ad service, not rebuilt): anything that loads as an ad. */
public interface Ad {
    void destroy();
}
