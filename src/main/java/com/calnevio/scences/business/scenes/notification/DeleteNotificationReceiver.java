/*
 * Handles removal of the scene notification. For any style other than 1, it reports a dismissal
 * and uploads a statistics record. For style 1, it resets the state, reports the scene as
 * finished, cancels the notification and uploads the same record. Exceptions are swallowed and
 * printed only in debug builds.
 */
package com.calnevio.scences.business.scenes.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnevio.scences.business.common.SceneManager;
import com.calnevio.scences.business.util.Logger;
import com.calnevio.scences.business.scenes.SceneListener;
import com.calnevio.scences.tools.statistics.Statistics;

public class DeleteNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // This branch returns early without resetting NotificationState or cancelling the
            // notification.
            if (isNotDefault(NotificationState.getNotificationStyle())) {
                SceneListener listener = SceneManager.getInstance().getSceneListener();
                if (listener != null) {
                    listener.onSceneDismiss("notification", NotificationState.getSceneInfo());
                }
                String info = "|" + 106 + "|" + 1 + "||" + NotificationState.getStatisticId() + "||||" + NotificationState.getStatisticExtra(context) + "|||1|1";
                Statistics.upload(context, info);
                return;
            }
            // Reset runs before getSceneInfo and getStatisticId are read below, so those values
            // come after the reset.
            NotificationState.reset();
            SceneListener listener = SceneManager.getInstance().getSceneListener();
            if (listener != null) {
                listener.onSceneFinish("notification", NotificationState.getSceneInfo());
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(NotificationScene.NOTIFICATION_ID);
            String info = "|" + 106 + "|" + 1 + "||" + NotificationState.getStatisticId() + "||||" + NotificationState.getStatisticExtra(context) + "|||1|1";
            Statistics.upload(context, info);

        } catch (Exception e) {
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Style 1 is the only default. For example, 1 gives false and 2 gives true.
     */
    public static boolean isNotDefault(int notificationStyle) {
        return 1 != notificationStyle;
    }
}
