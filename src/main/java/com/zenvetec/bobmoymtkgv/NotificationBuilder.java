/*
 * Posts a local notification on the "EDUHUB" channel that MyApp creates; tapping it opens
 * ZENVETECMain_Screen in a fresh task and dismisses the notification.
 */
package com.zenvetec.bobmoymtkgv;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;

public class NotificationBuilder {
    public static void displaynotification(Context con, String title, String body, RemoteMessage remoteMessage,String click,String type,String id)
    {
        Intent intent=new Intent(con, ZENVETECMain_Screen.class);
        // NEW_TASK with CLEAR_TASK removes whatever activities the app's task already holds, so
        // the main screen opens as the only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with the same target intent makes every call reuse one PendingIntent;
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(con, 0,intent, PendingIntent.FLAG_IMMUTABLE);

        // The channel id must match the one MyApp registers; on Android 8 and later the channel's
        // importance overrides the priority, sound and vibration set here.
        NotificationCompat.Builder builder=new NotificationCompat.Builder(con, "EDUHUB")
                .setSmallIcon(R.drawable.logo)
                .setContentText(body)
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                .setVibrate(new long[]{0, 500})
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(con);
        // The id is always 1, so a new notification replaces the one already shown instead of
        // adding another.
        managerCompat.notify(1,builder.build());
    }
}
