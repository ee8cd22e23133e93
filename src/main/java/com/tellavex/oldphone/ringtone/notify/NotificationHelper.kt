/*
 * Sets up one notification channel and posts a single reminder that reopens the calling activity.
 * On Android 8 and later, init() must have run before show(), because a notification posted to a
 * channel that does not exist is not displayed.
 */
package com.tellavex.oldphone.ringtone.notify

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.tellavex.oldphone.ringtone.R
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager

/**
 * The reminder notification shown while the app is in the background (when the drawer switch is
 * on); MainActivity cancels it (id [NOTIFICATION_ID]) when it comes back.
 */
object NotificationHelper {
    /**
     * Fixed id: each show() replaces the previous reminder instead of adding another.
     */
    const val NOTIFICATION_ID = 1234567
    private const val CHANNEL_ID = "ringtone_reminder"

    /** Creates the notification channel (Android 8 and later). */
    fun init(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    /** Posts the notification, which reopens [activity], when the setting is on. */
    fun show(activity: Activity) {
        if (!ConfigManager.getInstance().isNotificationEnabled()) {
            return
        }
        // Targets the caller's runtime class; SINGLE_TOP with CLEAR_TOP reuses a running instance
        // and drops the activities above it rather than stacking a new copy.
        val intent = Intent(activity, activity.javaClass)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23, hence the version check.
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }
        val notification = NotificationCompat.Builder(activity, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_play_detail)
            .setContentTitle(activity.getString(R.string.app_name))
            .setContentText(activity.getString(R.string.notification_text))
            .setContentIntent(PendingIntent.getActivity(activity, 0, intent, flags))
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(activity).notify(NOTIFICATION_ID, notification)
    }
}
