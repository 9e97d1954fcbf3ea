/*
 * Two teardown hooks that every concrete ad must implement.
 */
package com.calnevio.scences.tools.business.ads.base;

/** An ad of the business SDK: released, then destroyed, when its screen ends. */
public abstract class BaseAd {
    public abstract void release();

    public abstract void destroy();
}
