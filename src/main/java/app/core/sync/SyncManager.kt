package app.core.sync

import android.content.Context
import app.core.SyncTrigger
import app.di.AppComponentHolder
import com.fenlevo.model.PushConfig

/**
 * The component's sync entry point: sync() runs the SyncTrigger steps, and requestAllReceipts()
 * pages every receipt of the user from the server into local storage; the end is posted as a
 * SyncStatusEvent.
 */
class SyncManager(context: Context, pushConfig: PushConfig) : SyncTrigger() {

    fun requestAllReceipts() {
        AppComponentHolder.getComponent().receiptRepository.resumeFetch()
    }
}
