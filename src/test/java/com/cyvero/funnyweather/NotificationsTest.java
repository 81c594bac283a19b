/*
 * Checks the two ways the app posts notifications: AlarmReceiver's reminder and the Firebase
 * messaging service's push handler. Both are read back through the shadow NotificationManager.
 * Each push builds a new service and gives it a RemoteMessage whose notification part may be null.
 */
package com.cyvero.funnyweather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.cyvero.funnyweather.receiver.AlarmReceiver;
import com.cyvero.funnyweather.services.MyFirebaseMessagingService;
import com.cyvero.funnyweather.ui.main.MainActivity;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
  private final Context context = Host.context();
  private final ShadowNotificationManager notifications =
      shadowOf(context.getSystemService(NotificationManager.class));

  /**
   * Reads notification id 0, the id under which the push tests expect the service to post.
   */
  private Notification push(RemoteMessage.Notification part) {
    MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    service.onMessageReceived(new RemoteMessage(part));
    return notifications.getNotification(0);
  }

  @Test
  public void alarmPostsReminderNotificationOpeningMain() {
    // The reminder is expected under id 1718 on the named channel. Its content intent must be an
    // activity PendingIntent whose saved intent targets MainActivity.
    new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
    Notification reminder = notifications.getNotification(1718);
    assertEquals("DEF_NOTIFICATION_CHANNEL_ID", reminder.getChannelId());
    Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
    assertTrue(shadowOf(reminder.contentIntent).isActivityIntent());
    assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
  }

  @Test
  public void pushMessagePostsNotificationWithTitleAndBody() {
    Notification posted = push(new RemoteMessage.Notification("Title", "Body"));
    assertEquals("Title", posted.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Body", posted.extras.getString(Notification.EXTRA_TEXT));
  }

  @Test
  public void pushMessageWithoutTitleShowsAppNameAndWithoutNotificationPostsNothing() {
    // A message with no notification part must post nothing, and the returned value is ignored. A
    // missing title is then expected to fall back to the app_name string.
    push(null);
    assertEquals(0, notifications.size());
    Notification posted = push(new RemoteMessage.Notification(null, "Body"));
    assertEquals(context.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));
  }
}
