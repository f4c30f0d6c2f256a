/*
 * Closes a survey screen when app-wide events say it should. An Error403Event calls the 403
 * callback, and a ReceiptUploadProgressEvent with status CANCELED calls the cancel callback. It
 * registers with the event bus on ON_START and unregisters on ON_STOP, so it only reacts while the
 * owner is started. Both callbacks run on the main thread.
 */
package com.fenlevo.survey

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.EventBusHelper
import com.fenlevo.network.Error403Event
import com.fenlevo.network.ReceiptUploadProgressEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuickSurveyCancelPresenter(
    lifecycle: Lifecycle,
    private val error403Callback: () -> Unit,
    private val receiptCancelCallback: () -> Unit) : LifecycleObserver {

    /**
     * Constructing the object is enough to wire it up, because it subscribes itself to the owner's
     * lifecycle here.
     */
    init {
        lifecycle.addObserver(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onError403(evt: Error403Event) {
        error403Callback()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ReceiptUploadProgressEvent) {
        // Any other upload status is ignored.
        if (event.status == ReceiptUploadProgressEvent.Status.CANCELED) {
            receiptCancelCallback()
        }
    }

    /**
     * Ensures receipt uploads, 403s, etc cause the activity to close.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        EventBusHelper.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        EventBusHelper.unregister(this)
    }
}
