/*
 * An eager singleton exposing the single SceneListener slot that scene code queries before
 * reporting. Callers must null-check what getSceneListener returns.
 */
package com.calnevio.scences.business.common;

import com.calnevio.scences.business.scenes.SceneListener;

/**
 * Holds the listener that scenes report to. Nothing registers one in this program, so the
 * receivers find none and report to no one.
 */
public class SceneManager {

    private static final SceneManager INSTANCE = new SceneManager();

    private SceneListener sceneListener;

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public SceneListener getSceneListener() {
        return sceneListener;
    }
}
