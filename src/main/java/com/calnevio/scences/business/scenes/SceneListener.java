package com.calnevio.scences.business.scenes;

/**
 * Hears how a scene ends: finished (the user acted on it) or dismissed (the scene stays).
 * The info is the scene state as its getSceneInfo gives it.
 */
public interface SceneListener {

    /**
     * sceneName says which scene ended; info is a fixed string taken when the report is made, not
     * live state.
     */
    void onSceneFinish(String sceneName, String info);

    void onSceneDismiss(String sceneName, String info);
}
