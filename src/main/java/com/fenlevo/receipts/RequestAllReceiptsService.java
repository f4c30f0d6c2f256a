/*
 * Foreground service that asks the sync manager for all receipts while showing a high-priority
 * notification with indeterminate progress. It stops on the first SyncStatusEvent from the event
 * bus, on a null or stop-action start intent, or when the app's task is removed. start uses
 * startForegroundService, so onCreate calls startForeground before it registers for events and
 * requests the sync.
 */
package com.fenlevo.receipts;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.EventBusHelper;
import app.di.AppComponentHolder;
import app.core.res.DrawableIds;
import app.core.res.StringRes;

public class RequestAllReceiptsService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        builder.setContentTitle(getString(StringRes.notification_title_fetch_receipts));
        builder.setContentText(getString(StringRes.notification_content_text_fetch_receipts));
        builder.setSmallIcon(DrawableIds.notification_sync);
        builder.setProgress(0, 0, true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        final Notification notification = builder.build();

        // The notification id is fixed, so each run replaces the same notification.
        int NOTIFICATION_ID = 1000000;
        startForeground(NOTIFICATION_ID, notification);
        // Registering before the request lets the service receive a status event posted while the
        // request is still running.
        EventBusHelper.register(this);

        AppComponentHolder.getComponent().receiptSyncManager().requestAllReceipts();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SyncStatusEvent syncStatus) {
        stopSync();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // && binds tighter than ||, so only a null intent or an intent whose action equals the
        // stop action ends the service. START_NOT_STICKY keeps the system from recreating the
        // service after it is killed.
        if(intent == null || intent.getAction() != null && intent.getAction().equals(ACTION_STOP_SERVICE)) {
            stopSync();
        }
        return Service.START_NOT_STICKY;
    }

    /**
     * stopForeground(true) also removes the notification, and stopSelf leads to onDestroy, which
     * unregisters from the bus.
     */
    private void stopSync() {
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSync();
    }

    private static final String ACTION_STOP_SERVICE = "RequestAllReceiptsService.STOP_SERVICE";
    private static final String NOTIFICATION_CHANNEL_ID = "sync_updates";

    public static void start(final Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, RequestAllReceiptsService.class));
    }
}
