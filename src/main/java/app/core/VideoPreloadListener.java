/*
 * Receives the ids of preloaded videos; set through AdManager.setPreloadListener.
 */
package app.core;

public interface VideoPreloadListener {
    void preloadVideoSuccess(int[] ids);
}
