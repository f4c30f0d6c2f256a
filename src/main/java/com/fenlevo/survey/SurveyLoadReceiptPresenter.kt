/*
 * Supplies receipt image urls to a View. It reads a stored receipt first; otherwise it requests a
 * fetch and waits for a ReceiptResponse on the event bus. It observes the given lifecycle,
 * subscribing while started and unsubscribing when stopped, so responses posted while stopped are
 * not received. The fetchPending flag ties a request to its response.
 */
package com.fenlevo.survey

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.EventBusHelper
import app.account.ReceiptRepository
import com.fenlevo.receipts.ReceiptResponse
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SurveyLoadReceiptPresenter(
    lifecycle: Lifecycle,
    val receiptId: Int,
    private val view: View,
    private val receiptApi: ReceiptRepository
) : LifecycleObserver {

    private var fetchPending = false

    init {
        lifecycle.addObserver(this)
    }

    fun loadReceiptImages() {
        val dao = receiptApi.getReceipt(receiptId)
        if (dao == null) {
            // Set before fetching so that the response handler accepts the result; it stays set
            // until a matching response arrives.
            fetchPending = true
            receiptApi.fetchReceipt(receiptId)
            view.showLoading(true)
        } else {
            view.showImages(dao.imageUrls)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiptEvent(receiptEvent: ReceiptResponse) {
        val receipt = receiptEvent.receipt
        // Responses for a different receipt, or with no fetch of ours pending, are ignored.
        if (!fetchPending || (receipt != null && receiptId != receipt.itemId)) return
        fetchPending = false
        view.showLoading(false)
        if (receiptEvent.isSuccess && receipt != null) {
            view.showImages(receipt.imageUrls)
        } else {
            view.showError(receiptEvent.message.orEmpty())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        EventBusHelper.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        EventBusHelper.unregister(this)
    }

    interface View {
        fun showImages(urls: ArrayList<String>)
        fun showLoading(show: Boolean)
        fun showError(errorString: String)
    }
}
