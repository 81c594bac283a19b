/*
 * Receives Firebase Cloud Messaging messages and, for those with a notification payload, shows a
 * local notification that opens MainActivity. onMessageReceived takes the title and body from the
 * payload and passes them to showNotification. showNotification builds the notification, registers
 * its channel on API 26+ before posting it, and then posts it under a fixed id.
 */
package com.cyvero.funnyweather.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import timber.log.Timber
import com.cyvero.funnyweather.R
import com.cyvero.funnyweather.ui.main.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        Timber.d("[onMessageReceived]")
        // Nothing is shown when the message is null or it has no notification, so a message without this
        // part posts no notification.
        val notification = remoteMessage?.notification
        if (notification != null) {
            val title = notification.title
            val body = notification.body

            Timber.d("[onMessageReceived] Message Notification title: $title")
            Timber.d("[onMessageReceived] Message Notification Body: $body")

            // Either value may be null; showNotification handles each case.
            showNotification(title, body)
        }
    }

    private fun showNotification(title: String?, body: String?) {
        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the back stack, the activities above it are finished and
        // it comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT)
        // The same id is given to the builder and to the channel created below, so the
        // notification lands in that channel.
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // A null title falls back to the app name, while a null body leaves the text line empty.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_cloud)
                .setColor(android.support.v4.content.ContextCompat.getColor(applicationContext, R.color.colorAccent))
                .setContentTitle(title ?: getString(R.string.app_name))
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is registered each time a message arrives, and it must exist before
            // notify on API 26+.
            val channel = NotificationChannel(channelId,
                    "Announcements",
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // Id 0 is fixed, so each new message replaces the previous notification.
        notificationManager.notify(0, notificationBuilder.build())
    }
}
