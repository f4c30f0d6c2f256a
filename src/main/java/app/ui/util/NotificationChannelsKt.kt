/*
 * On Oreo and later, registers two notification channels: a low-importance sync channel and a
 * default-importance weekly reminder. Older versions do nothing.
 */
@file:JvmName("NotificationChannelsKt")

package app.ui.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.core.util.VersionUtils
import app.ui.res.R

fun createNotificationChannels(context: Context) =
    if (VersionUtils.isOreoOrLater()) {
        val channel = NotificationChannel(
            "sync_updates",
            context.getString(R.string.notification_channel_name_sync_update),
            NotificationManager.IMPORTANCE_LOW
        )
        val finishChannel = NotificationChannel(
            "weekly_reminder",
            context.getString(R.string.notification_channel_name_weekly_reminder),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // The channel IDs are fixed, so notifications must use these same strings. Re-creating an
        // existing ID updates its name rather than adding a duplicate.
        val mgr = context.getSystemService(NotificationManager::class.java)
        mgr.createNotificationChannel(channel)
        mgr.createNotificationChannel(finishChannel)
    } else {
        // ignore
    }
