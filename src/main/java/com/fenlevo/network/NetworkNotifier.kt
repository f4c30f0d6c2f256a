/*
 * Routes network-layer side effects through the application context: event-bus posts, starting and
 * stopping the upload service, toasts, string lookups and the upload-failure notification.
 * updateUploadNotification either posts or cancels a single notification id.
 */
package com.fenlevo.network

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.app.NotificationCompat
import app.core.EventBusHelper
import app.core.res.DrawableIds
import app.core.res.StringRes
import com.fenlevo.receipts.UploadNotificationService

class NetworkNotifier(context: Context) {

    /**
     * Keeping applicationContext means an Activity passed in is not retained.
     */
    private val appContext = context.applicationContext

    fun postEvent(event: Any) = EventBusHelper.post(event)

    fun startUploadService() = UploadNotificationService.start(appContext)

    fun getErrorMessage(errorId: Int): String = appContext.getString(errorId)

    fun showToast(message: String) {
        Toast.makeText(appContext, message, Toast.LENGTH_LONG).show()
    }

    fun stopUploadService() {
        UploadNotificationService.stop(appContext)
    }

    /**
     * Posts only when failed is true and message is non-null. Any other call, such as failed with
     * a null message, cancels the notification.
     */
    fun updateUploadNotification(failed: Boolean, message: String?, intent: Intent) {
        val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (failed && message != null) {
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(appContext, "sync_updates")
            builder.setSmallIcon(DrawableIds.upload_notification)
            builder.setContentTitle(appContext.getString(StringRes.receipt_upload_notification_fail_title))
            builder.setContentText(message)
            // Request code 100 with FLAG_IMMUTABLE, so the receiver cannot fill in or alter the
            // intent.
            builder.setContentIntent(PendingIntent.getActivity(appContext, 100, intent, PendingIntent.FLAG_IMMUTABLE))
            builder.setAutoCancel(true)
            builder.setColor(-1)

            val style = NotificationCompat.BigTextStyle()
            style.bigText(message)
            builder.setStyle(style)

            // The literal equals NOTIFICATION_ID, so notify and cancel target the same
            // notification.
            notificationManager.notify(1000002, builder.build())
        } else {
            notificationManager.cancel(1000002)
        }
    }

    companion object {
        const val NOTIFICATION_ID = 1000002
    }
}
