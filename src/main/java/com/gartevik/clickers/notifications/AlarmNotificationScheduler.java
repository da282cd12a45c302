/*
 * Schedules or cancels a local notification through AlarmManager. The alarm broadcasts to
 * AlarmReceiver carrying the title, description, TV flag and a numeric id.
 */
package com.gartevik.clickers.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.gartevik.clickers.selection.NotificationScheduler;

public class AlarmNotificationScheduler implements NotificationScheduler {

    private Context context;

    public AlarmNotificationScheduler(Context context) {
        this.context = context;
    }

    @Override
    public void schedule(String title, String description, String id, long timeSeconds, boolean delete, boolean isTv) {
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        // The id string's hashCode serves as both the notification id and the PendingIntent
        // request code, so the same id always maps to the same alarm.
        int notificationId = id.hashCode();
        notificationIntent.putExtra("isTv",isTv);
        notificationIntent.putExtra("title",title);
        notificationIntent.putExtra("description",description);
        notificationIntent.putExtra("id", notificationId);
        // FLAG_CANCEL_CURRENT replaces any pending broadcast for that request code, so
        // rescheduling an id keeps only the newest extras. When delete is set, this rebuilt intent
        // is what the cancel call matches.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (delete)
            alarmManager.cancel(broadcast);
        else {


            // The delay is counted from now in wall-clock RTC_WAKEUP time; for example,
            // timeSeconds 3600 fires one hour after scheduling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Marshmallow and above: let the alarm fire in idle mode too
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeSeconds * 1000, broadcast);
            } else{
                // versions before Marshmallow
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeSeconds * 1000, broadcast);

            }



        }
    }
}
