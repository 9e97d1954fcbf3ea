/*
 * Gives a scene the name that is passed to listeners and logs.
 */
package app.ad.core;

public interface SceneNamed {

    /**
     * 接口回调中的场景名称
     */
    String getSceneName();
}
