/*
 * Subclasses FirebaseMessagingService so the app can receive Firebase Cloud Messaging messages;
 * the receive callback takes no action on them.
 */
package com.dratevex.leads;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
