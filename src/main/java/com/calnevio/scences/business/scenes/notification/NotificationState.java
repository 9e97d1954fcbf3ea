/*
 * Static, process-wide fields shared by NotificationScene and its broadcast receivers. show sets
 * the id and the flag together. The fields are not synchronized and live only as long as the
 * process. A receiver woken in a new process sees showing false and id 0.
 */
package com.calnevio.scences.business.scenes.notification;

import android.content.Context;

/**
 * State of the notification scene, shared by the scene and its receivers. reset() only ends the
 * showing state: the receivers read the statistic id and extra after it for their records.
 */
public class NotificationState {

    private static boolean showing;
    /**
     * The funId passed to the scene's constructor; 0 until a scene is shown in this process.
     */
    private static int statisticId;
    // 1 is the default style, also in a new process where the scene never ran.
    private static int notificationStyle = 1;

    static void show(int funId) {
        statisticId = funId;
        showing = true;
    }

    public static boolean isShowing() {
        return showing;
    }

    public static void reset() {
        showing = false;
    }

    public static String getSceneInfo() {
        // Example: after show(7) and then reset(), this gives showing=false,id=7,style=1.
        return "showing=" + showing + ",id=" + statisticId + ",style=" + notificationStyle;
    }

    public static int getStatisticId() {
        return statisticId;
    }

    public static String getStatisticExtra(Context context) {
        return "";
    }

    public static int getNotificationStyle() {
        return notificationStyle;
    }
}
