/*
 * The only placement value, stored as its name FRONT in an AdRequest's placement field.
 */
package app.ad.core;

/** Where the app is shown when an AdRequest upload is made. */
public enum AdPlacement {
    FRONT
}
