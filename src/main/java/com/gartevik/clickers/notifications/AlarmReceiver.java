/*
 * Turns a scheduled alarm broadcast into a system notification. When tapped, it opens the TV or
 * the mobile launcher, chosen by the isTv extra.
 */
package com.gartevik.clickers.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.gartevik.clickers.AndroidMobileLauncher;
import com.gartevik.clickers.R;
import com.gartevik.clickers.TelevisionLauncher;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // A missing id reads as 0. The id is both the PendingIntent request code and the
        // notification id, so a later alarm with the same id replaces the notification already
        // shown.
        final int notificationId = intent.getIntExtra("id", 0);

        // isTv defaults to false, so intents without it open the mobile launcher.
        Class launcherClass = intent.getBooleanExtra("isTv",false)?TelevisionLauncher.class:AndroidMobileLauncher.class;
        Intent mainIntent = new Intent(context, launcherClass);
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for this request code and updates
        // its extras.
        PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(
                context);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Tapping opens the launcher and auto-cancel then removes the notification. It plays the
        // default notification sound, and the vibrate pattern waits one second, then vibrates and
        // pauses in one-second steps.
        Notification n = builder.setContentIntent(pIntent)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setTicker("Tapventures")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("description"))
                    .setSound(soundUri)
                .setVibrate(new long[]{1000,1000,1000,1000,1000})
                .build();

        // Reads the id extra again, which gives the same value as notificationId.
        notificationManager.notify(intent.getIntExtra("id",0), n);

    }

}
