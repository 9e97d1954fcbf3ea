/*
 * Runs as a sticky background service and starts a notification scene on its first start. The
 * scene is created only when the notification switch preference is on, and it is destroyed when
 * the service is destroyed.
 */
package com.calnevio.scences.business;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.calnevio.scences.business.common.CustomService;
import com.calnevio.scences.business.util.Preferences;
import com.calnevio.scences.business.scenes.Scene;
import com.calnevio.scences.business.scenes.notification.NotificationScene;

public class BusinessService extends CustomService {

    private Scene scene;

    @Override
    protected void onHandleWork(@Nullable Intent intent) {

    }

    @Override
    protected void onFirstStart(Intent intent) {
        // The switch defaults to true, so a missing preference still creates the scene. The scene
        // == null check prevents a second scene.
        if ((boolean) Preferences.get(getApplicationContext(), "sp_key_switch_notification", true)
                && scene == null) {

            int funId = (int) Preferences.get(getApplicationContext(), "sp_key_fun_id_notification"
                    , 16);
            // A stored 0 is treated the same as a missing preference and falls back to 16.
            if (funId == 0) {
                funId = 16;
            }
            scene = new NotificationScene(getApplicationContext(), funId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (scene != null) {
            // destroy is called only on an active scene, but the reference is cleared either way.
            if (scene.isActive()) {
                scene.destroy();
            }
            scene = null;
        }
    }
}
