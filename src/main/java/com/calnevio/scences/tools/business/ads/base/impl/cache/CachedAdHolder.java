/*
 * An abstract holder with a single teardown hook for subclasses to implement.
 */
package com.calnevio.scences.tools.business.ads.base.impl.cache;

/** A cached ad of the business SDK, released when its screen ends. */
public abstract class CachedAdHolder {
    public abstract void release();
}
