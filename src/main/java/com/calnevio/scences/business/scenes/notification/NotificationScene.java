/*
 * Constructing the scene marks it as showing in NotificationState and posts a notification whose
 * tap and dismissal each fire a broadcast to its own receiver. isActive reads the shared state
 * instead of the system tray. destroy cancels the notification by its fixed id and clears the
 * showing flag. Because the id is fixed, a second scene replaces the first one's notification
 * instead of adding another.
 */
package com.calnevio.scences.business.scenes.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.batmobi.android.R;
import com.calnevio.scences.business.scenes.Scene;

/**
 * Posts the notification 1024 at once. A click or a swipe reaches ClickNotificationReceiver or
 * DeleteNotificationReceiver, which end the scene.
 */
public class NotificationScene implements Scene {

    /**
     * notify and cancel both use this id, so at most one such notification exists at a time.
     */
    static final int NOTIFICATION_ID = 1024;
    private static final String CHANNEL_ID = "business_notification";

    private final Context context;

    public NotificationScene(Context context, int funId) {
        this.context = context;
        // The state is set before posting, so isActive is already true if anything below throws.
        NotificationState.show(funId);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8.0 and later need a channel. Creating it again with the same id on each scene
        // is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.business_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // An app without an icon resource reports 0, which cannot serve as a small icon, so the
        // platform's default app icon stands in.
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(context.getString(R.string.business_notification_text))
                .setContentIntent(broadcast(ClickNotificationReceiver.class))
                .setDeleteIntent(broadcast(DeleteNotificationReceiver.class));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent broadcast(Class<?> receiver) {
        // Request code 0 with FLAG_UPDATE_CURRENT: each receiver class gives a different intent,
        // so the click and delete PendingIntents stay apart. A later scene updates them rather
        // than making new ones.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, receiver), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public boolean isActive() {
        return NotificationState.isShowing();
    }

    @Override
    public void destroy() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        NotificationState.reset();
    }
}
