/*
 * Receives ad outcomes tagged with a scene name and a code; extending Serializable lets
 * implementations be stored by Java serialization.
 */
package app.core;

import java.io.Serializable;

public interface RewardedVideoListener extends Serializable {

    void onSuccess(String sceneName, int code);

    void onFailure(String sceneName, int code);

    void onClose(String sceneName, int code);

    void onRewardedVideoCompleted(String sceneName, int code);

    void onExit();
}
