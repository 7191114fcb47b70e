// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging); not the real library. A plain
// Service with the callbacks the app overrides; no messaging service delivers anything here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String messageId) {
    }

    public void onSendError(String messageId, Exception exception) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
