/*
 * Receives Firebase Cloud Messaging pushes and shows each one as a system notification that opens
 * SplashActivity. Title, body and sound come from the notification payload when it has a body, and
 * otherwise title and body come from the data map. sendNotification builds the notification,
 * creates the push channel on Android 8.0 and later, and posts it under one fixed id. The other
 * callbacks only call super or log, and a refreshed token is only logged.
 */
package com.calriza.phonemeandroid.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.ui.activity.SplashActivity;
import com.calriza.phonemeandroid.utils.LogUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String PUSH_CHANNEL_ID = "push_channel_id";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        super.onMessageReceived(remoteMessage);

        LogUtils.e("收到推送 From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtils.e("收到推送 Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LogUtils.e("收到通知 Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        LogUtils.e("------------onMessageReceived------------------");

        // The notification payload is used only when it carries a body. Otherwise the "title" and
        // "body" data keys are used, and either may be null.
        if (remoteMessage.getNotification() != null
                && remoteMessage.getNotification().getBody() != null) {

            sendNotification(
                    getApplicationContext(),
                    remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(),
                    remoteMessage.getNotification().getSound());
        } else {
            sendNotification(
                    getApplicationContext(),
                    remoteMessage.getData().get("title"),
                    remoteMessage.getData().get("body"),
                    remoteMessage.getNotification() != null ? remoteMessage.getNotification().getSound() : null);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param context      current context
     * @param messageTitle FCM message title received.
     * @param messageBody  FCM message body received.
     * @param soundPath    notification sound
     */
    private void sendNotification(Context context, String messageTitle, String messageBody, String soundPath) {

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // pendingIntent
        Intent intent = new Intent(this, SplashActivity.class);

        // The path is normalised so that Uri.parse below never receives null.
        if (TextUtils.isEmpty(soundPath)) {
            soundPath = "";
        }

        // Request code 0 is reused for every push. With FLAG_UPDATE_CURRENT, all pending intents
        // share one identity and open the same SplashActivity intent.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), PUSH_CHANNEL_ID)
                        .setTicker(messageTitle)
                        .setSmallIcon(R.mipmap.logo)
                        .setContentTitle(messageTitle)
                        .setAutoCancel(true)
                        .setContentText(messageBody)
                        .setWhen(System.currentTimeMillis())
                        .setVibrate(new long[]{500, 500, 500, 500, 500})
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSound(Uri.parse(soundPath))
                        .setContentIntent(contentIntent)
                        .setChannelId(PUSH_CHANNEL_ID)
                        .setLights(Color.BLUE, 1, 1);

        // FOR ANDROID 8.0
        NotificationChannel channel;
        // Creating an existing channel again changes nothing about its sound or importance.
        // Whatever sound the first push set stays with the channel on Android 8.0 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
            // A custom channel sound is set only for a non-empty path. Otherwise the channel keeps
            // its default sound.
            if (!TextUtils.isEmpty(soundPath)) {
                channel.setSound(Uri.parse(soundPath), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            mNotificationManager.createNotificationChannel(channel);
        }
        if (mNotificationManager != null) {
            // Fixed id 0 means each new push replaces the previous notification instead of adding
            // another one.
            mNotificationManager.notify(0, notificationBuilder.build());
        }
    }

    @Override
    public void onNewToken(String s) {
        // The refreshed token is only logged. Nothing here stores it or sends it to a server.
        LogUtils.d("------------------------Refreshed token------------------------" + s);
    }
}
