/*
 * Keeps an ongoing upload notification with an indeterminate progress bar on screen as a
 * foreground service. The notification is posted as soon as the service is created, and start
 * launches the service with a START intent. A STOP intent, a missing intent or a missing action,
 * removal of the task, or stop ends the service and removes its notification.
 */
package com.fenlevo.receipts

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.core.res.DrawableIds
import app.core.res.StringRes

class UploadNotificationService : Service() {

    override fun onCreate() {
        super.onCreate()

        val builder = NotificationCompat.Builder(this, "sync_updates")
        builder.setContentText(getString(StringRes.receipt_upload_notification_uploading))
        builder.setSmallIcon(DrawableIds.upload_notification)
        // A zero maximum and zero progress with indeterminate set to true show an animated bar
        // with no percentage.
        builder.setProgress(0, 0, true)
        builder.setPriority(1)

        // Called from onCreate, so the service enters the foreground as soon as start creates it.
        startForeground(1000001, builder.build())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Any other action, such as START, leaves the service running.
        if (intent == null || intent.action == null || intent.action == STOP) {
            stopNotificationService()
        }

        // If the system kills the service, it is not recreated, so the notification does not come
        // back on its own.
        return Service.START_NOT_STICKY
    }

    /**
     * Removing the app's task from recents also ends the service and its notification.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopNotificationService()
    }

    private fun stopNotificationService() {
        stopForeground(true)
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object UploadNotificationServiceFactory {
        private const val START = "UploadNotificationService.START"
        private const val STOP = "UploadNotificationService.STOP"

        fun start(context: Context) {
            val serviceIntent = Intent(context, UploadNotificationService::class.java)
            serviceIntent.action = START
            context.startService(serviceIntent)
        }

        fun stop(context: Context) {
            val serviceIntent = Intent(context, UploadNotificationService::class.java)
            serviceIntent.action = STOP
            context.stopService(serviceIntent)
        }
    }
}
