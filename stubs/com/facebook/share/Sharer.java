package com.facebook.share;

/** Stand-in for the Facebook share SDK (an outside service): what a finished share reports. */
public interface Sharer {
    /**
     * Empty here, while the SDK's Result carries the post id through getPostId.
     */
    class Result {
    }
}
