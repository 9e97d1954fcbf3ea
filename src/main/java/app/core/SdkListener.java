package app.core;

/** Listener an app may hand to GameSdk.init (GameApplication passes none). */
public interface SdkListener {
}
