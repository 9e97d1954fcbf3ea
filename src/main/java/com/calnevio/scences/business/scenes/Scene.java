/*
 * The contract for a shown scene: poll isActive to see whether it is still up, and call destroy to
 * tear it down.
 */
package com.calnevio.scences.business.scenes;

/**
 * Something the business service shows to the user (e.g. a notification) until it ends.
 */
public interface Scene {

    boolean isActive();

    void destroy();
}
