/*
 * Turns an incoming broadcast into one notification that opens MainActivity. onReceive first makes
 * sure the notification channel exists through createChannel. It then builds a PendingIntent for
 * MainActivity and posts the notification under a fixed id, so a later broadcast replaces the
 * earlier notification rather than adding a second one.
 */
package com.cyvero.funnyweather.receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.app.NotificationCompat
import timber.log.Timber
import com.cyvero.funnyweather.R
import com.cyvero.funnyweather.ui.main.MainActivity

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("[onReceive]")
        // Runs on every broadcast; registering a channel id that already exists updates it instead
        // of failing.
        createChannel(context)
        val i = Intent(context, MainActivity::class.java)
        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK with
        // it discards any task MainActivity already had.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pIntent = PendingIntent.getActivity(context, 0, i, 0)

        // Build notification
        val notification = NotificationCompat.Builder(context, "DEF_NOTIFICATION_CHANNEL_ID")
                .setSmallIcon(R.drawable.ic_stat_cloud)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_body))
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT)
        val notificationManager = NotificationManagerCompat.from(context)

        // Because the id is fixed, each broadcast updates the same notification.
        notificationManager.notify(1718, notification.build())
    }

    private fun createChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Create the NotificationChannel, but only on API 26+
            // The name and description are what the user sees for this channel in system settings.
            val name = "General channel"
            val description = "General notifications"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // This id must match the one passed to NotificationCompat.Builder in onReceive.
            val channel = NotificationChannel("DEF_NOTIFICATION_CHANNEL_ID", name, importance)
            channel.description = description
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
