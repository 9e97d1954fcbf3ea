package com.vungle.warren;

/** Stand-in for the Vungle SDK (an ad service, not rebuilt): play options (no effect here). */
public class AdConfig {
    public void setMuted(boolean muted) {
    }

    public void setAutoRotate(boolean autoRotate) {
    }
}
