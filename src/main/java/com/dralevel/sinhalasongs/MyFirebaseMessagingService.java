/*
 * Turns each incoming Firebase Cloud Messaging message into one expanded-text notification that
 * opens MainActivity when tapped. Only the body of the message's notification payload is used; the
 * title, summary and collapsed text are fixed strings.
 */
package com.dralevel.sinhalasongs;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The message's own notification title and any data payload are ignored; only the body
        // text is passed on.
        sendnotification(remoteMessage.getNotification().getBody());
    }

    private void sendnotification(String body){
        Intent i = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears any existing task, so a tap starts MainActivity
        // as the root of a fresh task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pIntent = PendingIntent.getActivity(this, 0, i, 0);

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        // The string is the notification channel id; on Android 8 and later a notification is
        // shown only when a channel with this id exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                "com.dralevel.sinhalasongs.LATESTSONGS");
        builder.setContentTitle("Melody Hub Updates");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(icon);
        // This fixed text is what the collapsed notification shows; the message body appears only
        // when it is expanded through the BigTextStyle below.
        builder.setContentText("Hi everyone!");
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setContentIntent(pIntent);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(body);
        bigText.setBigContentTitle("Melody Hub Updates");
        bigText.setSummaryText("By: Melody Hub");

        builder.setStyle(bigText);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        // Every message uses id 100, so a new message replaces one that is still showing instead
        // of stacking beside it.
        managerCompat.notify(100, builder.build());

    }

}
