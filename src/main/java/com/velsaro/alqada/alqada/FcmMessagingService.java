/*
 * Receives Firebase Cloud Messaging events: it saves each new registration token to shared
 * preferences and turns incoming messages into system notifications. A message is handled only
 * while the stored login status reads exactly "Logged ON"; it then bumps a persisted counter,
 * shows it as the launcher badge and posts a notification built from the data payload's title and
 * body. Tapping the notification opens SingleNotification with the title, body and the time the
 * message was posted.
 */
package com.velsaro.alqada.alqada;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;

import me.leolin.shortcutbadger.ShortcutBadger;

public class FcmMessagingService extends FirebaseMessagingService {
    private static final String REG_TOKEN = "REG_TOKEN";
    String status, type = "";
    SharedPreferences userStatus;
    String DEFAULT = "NA";
    int sdk = Build.VERSION.SDK_INT;
    Date date = new Date();
    /**
     * The arrival time of the latest message, set again as each one is posted, on the 24-hour
     * clock: 14:05 prints as "14:05".
     */
    String dateString =  (String) DateFormat.format("yyyy-MM-dd HH:mm",date.getTime());
    /**
     * Running count of messages handled while logged in, reloaded from and saved back to
     * notification_counter_cache on each message.
     */
    int notificationCounter;
    SharedPreferences notificationCounterCache;

    @Override
    public void onNewToken(String token) {

        // The stored value is read from FirebaseInstanceId; the token argument is only passed on
        // to the superclass.
        final String deviceToken = FirebaseInstanceId.getInstance().getToken();


        // save FCM token in shared preferences
        SharedPreferences pref = getApplicationContext().getSharedPreferences(getString(R.string.FCM_PREF), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(getString(R.string.FCM_TOKEN), deviceToken);
        editor.apply();

        super.onNewToken(token);
    }



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        userStatus = getSharedPreferences("Login", Context.MODE_PRIVATE);
        status = userStatus.getString("status", DEFAULT);
        // With no login recorded the status falls back to "NA", so the message is dropped with
        // neither badge update nor notification.
        if (status.equals("Logged ON")) {

            notificationCounterCache = getSharedPreferences("notification_counter_cache", Context.MODE_PRIVATE);

            notificationCounter = notificationCounterCache.getInt("notification_counter_cache", 0);

            // Example: a stored count of 4 becomes 5, is shown on the badge, then saved as 5 for
            // the next message.
            notificationCounter++;
            ShortcutBadger.applyCount(this, notificationCounter);


            notificationCounterCache = getSharedPreferences("notification_counter_cache", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = notificationCounterCache.edit();
            editor.putInt("notification_counter_cache", notificationCounter);
            editor.apply();


            if (remoteMessage.getData() != null) {
                SendNotification(remoteMessage);
            }

        }
    }

    /**
     * Title and body come from the "title" and "body" keys of the data payload; a missing key
     * gives a null extra and empty text.
     */
    private void SendNotification(RemoteMessage messageBody) {
        Intent intent = new Intent(this.getBaseContext(), SingleNotification.class);

       date = new Date();
       // Refreshed here so the date extra reflects when this message was posted, not when the
       // service was created.
       dateString = (String) DateFormat.format("yyyy-MM-dd HH:mm", date.getTime());
       intent.putExtra("title", messageBody.getData().get("title"));
       intent.putExtra("date", dateString);
       intent.putExtra("body", messageBody.getData().get("body"));
       // If SingleNotification is already in the task, activities above it are cleared instead of
       // stacking another copy.
       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets the pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

            // The channel ID must match the one created below for Android O and later; the
            // vibration pattern is wait 0 ms, buzz 1000, pause 500, buzz 1000.
            NotificationCompat.Builder notifcationBuilder = new NotificationCompat.Builder(this, "alawaail")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(messageBody.getData().get("title"))
                    .setVibrate(new long[]{0, 1000, 500, 1000})
                    .setContentText(messageBody.getData().get("body"))
                    .setAutoCancel(true)
                    .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_sound))
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification channels exist from Android O; creating one again with the same ID does
            // not change its importance, sound or vibration.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_MAX;
                String NOTIFICATION_CHANNEL_ID = "alawaail";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Notification", importance);
                notificationChannel.setDescription("Channel for App");
                notificationChannel.enableLights(true);
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_sound), null);
                notificationChannel.setLightColor(Color.BLUE);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Every message uses ID 0, so a new notification replaces the previous one rather than
            // stacking.
            notificationManager.notify(0, notifcationBuilder.build());

    }

}
