/*
 * The event types a funnel upload names; each is stored by its enum name in the eventType field.
 */
package app.ad.core;

/** The ad-funnel steps an AdEventParams upload reports. */
public enum AdEventType {
    LOADER, STRATEGY, REQUEST, FILL, SHOW_BEFORE, SHOW, CLICK
}
