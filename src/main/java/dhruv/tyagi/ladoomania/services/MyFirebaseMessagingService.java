/*
 * Logs each received message at debug level under one tag; nothing else is done with the message.
 */
package dhruv.tyagi.ladoomania.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("FirebaseMessageService", "From: " +

        remoteMessage.a());
        // The payload line is skipped when b() is empty.
        if (remoteMessage.b().size() > 0) {
            Log.d("FirebaseMessageService", "Message data payload: " + remoteMessage.b());
        }
        // Check if message contains a notification payload.
        if (remoteMessage.c() != null) {
            // Reached only after the null check above, so an absent c() part is skipped rather
            // than dereferenced.
            Log.d("FirebaseMessageService", "Message Notification Body: " + remoteMessage.c().a());
        }
    }
}
