package app.ad.core;

/** Init settings for AdSdk.init; it carries none yet. */
public class AdInitConfig {
}
