/*
 * Stand-in for the push service's FirebaseMessagingService (a plain stand-in: no push server is
 * reached, so no message ever arrives). Written from the app's use: a Service that apps extend
 * and whose onMessageReceived they override.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
