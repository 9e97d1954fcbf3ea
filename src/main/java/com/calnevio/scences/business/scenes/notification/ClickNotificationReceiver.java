/*
 * Handles a tap on the scene notification. It resets the notification state, reports the scene as
 * finished, uploads a statistics record, cancels the notification and collapses the status bar.
 * Any exception is swallowed and printed only in debug builds.
 */
package com.calnevio.scences.business.scenes.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calnevio.scences.business.common.SceneManager;
import com.calnevio.scences.business.util.Logger;
import com.calnevio.scences.business.scenes.SceneListener;
import com.calnevio.scences.tools.statistics.Statistics;

import java.lang.reflect.Method;

public class ClickNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Reset runs first, so the listener and the statistics string receive the values that
            // NotificationState returns after the reset.
            NotificationState.reset();
            SceneListener listener = SceneManager.getInstance().getSceneListener();
            if (listener != null) {
                listener.onSceneFinish("notification", NotificationState.getSceneInfo());
            }

            // The pipe-separated record has thirteen fields: empty, 106, 1, empty, the statistic
            // id, three empty fields, the statistic extra, two empty fields, 1 and 1.
            String info = "|" + 106 + "|" + 1 + "||" + NotificationState.getStatisticId() + "||||" + NotificationState.getStatisticExtra(context) + "|||1|1";
            Statistics.upload(context, info);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(NotificationScene.NOTIFICATION_ID);
            collapseStatusBar(context);

        } catch (Exception e) {
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reflection is used on the "statusbar" service: collapse on API 16 and lower, collapsePanels
     * above that. If the service or method is unavailable, the failure is printed and ignored.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
