// Stand-in for the Firebase Cloud Messaging SDK's FirebaseMessagingService (it needs Google's
// servers, which no run here may reach): the service base class whose onMessageReceived an app
// overrides. Nothing delivers messages here; a caller passes a RemoteMessage in directly.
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
