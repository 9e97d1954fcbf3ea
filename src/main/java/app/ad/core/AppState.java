/*
 * The three app states an upload can report, set by EventLogger through setTimeRange.
 */
package app.ad.core;

/** The app state an AdRequest upload reports. */
public enum AppState {
    OPEN, BACKGROUND, FOREGROUND
}
