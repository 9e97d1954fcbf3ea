package app.core;

import java.io.Serializable;

/**
 * Extends Serializable, so implementations should hold only serializable fields.
 */
public interface RewardedVideoListener extends Serializable {

    void onSuccess(String url, int code);

    void onFailure(String msg, int code);

    void onClose(String msg, int code);

    void onRewardedVideoCompleted(String msgDeveloperPayload, int code);

    void onExit();
}
