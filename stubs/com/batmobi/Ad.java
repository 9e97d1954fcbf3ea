package com.batmobi;

import java.util.List;
import java.util.Map;

/** Stand-in for the Batmobi ad SDK (an ad service, not rebuilt): one native ad of a batch. */
public class Ad {
    public static final String AD_CREATIVE_SIZE_1200x627 = "1200x627";

    private final String name;
    private final String description;
    private final String callToAction;
    private final String icon;
    private final Map<String, List<String>> creatives;
    /** The app's store rating, as a run sets it. */
    public float storeRating;

    public Ad(String name, String description, String callToAction, String icon, Map<String, List<String>> creatives) {
        this.name = name;
        this.description = description;
        this.callToAction = callToAction;
        this.icon = icon;
        this.creatives = creatives;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public String getIcon() {
        return icon;
    }

    public float getStoreRating() {
        return storeRating;
    }

    /** Image URLs by creative size. */
    public Map<String, List<String>> getCreatives() {
        return creatives;
    }

    public List<String> getCreatives(String size) {
        return creatives == null ? null : creatives.get(size);
    }
}
