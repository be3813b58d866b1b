package com.fenmero.celinedion;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * The player's one notification. It is titled with the track now playing, and a tap on it opens
 * the player. Both methods post under the same id, so a later call replaces the earlier one.
 */
public class NotificationGenerator {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "player";

    public static void openActivityNotification(Context context) {
        notify(context, builder(context));
    }

    /** Posts the same notification with a custom big view that shows the track's title. */
    public static void customBigNotification(Context context) {
        RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.notification_big);
        bigView.setTextViewText(R.id.notificationTitle, Main2Activity.songName1);
        notify(context, builder(context).setCustomBigContentView(bigView));
    }

    private static NotificationCompat.Builder builder(Context context) {
        Intent intent = new Intent(context, Main2Activity.class);
        PendingIntent openPlayer = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_play_circle_outline_white_48dp)
                .setContentTitle(Main2Activity.songName1)
                .setContentIntent(openPlayer);
    }

    private static void notify(Context context, NotificationCompat.Builder builder) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without a channel, API 26 and up show nothing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
