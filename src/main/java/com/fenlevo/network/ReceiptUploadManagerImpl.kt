/*
 * Drives one receipt upload of the shared ReceiptQueue and acts as listener for the
 * ReceiptUploadCall it creates. start builds the request from the queue and enqueues it, and
 * results come back through onSuccess or onFailure on the main-thread executor. uploadCall is the
 * shared state: non-null means an upload is in flight, and each outcome clears it. Every status
 * change goes through emitStatus, which posts an event, starts or stops the upload service and
 * updates the notification.
 */
package com.fenlevo.network

import app.core.AppExecutors
import app.account.MicroSurveyManager
import app.account.ReceiptRepository
import app.account.TripSurveyStore
import app.core.res.StringRes
import com.fenlevo.analytics.AnalyticsTracker
import com.fenlevo.storage.ReceiptDAO
import java.util.concurrent.Executor

class ReceiptUploadManagerImpl(
    appExecutors: AppExecutors,
    private val receiptApi: ReceiptRepository,
    val quickTripSurveyApi: TripSurveyStore,
    val microSurveyApi: MicroSurveyManager,
    private val networkProvider: NetworkProvider,
    private val uiHandler: NetworkNotifier,
    private val analyticsHandler: AnalyticsTracker
) : IscReceiptUploadManager, ReceiptUploadCall.UploadListener {

    private val executor: Executor = appExecutors.mainThread
    private val receiptQueue: ReceiptQueue = NetworkConfig.instance.receiptQueue

    /**
     * Non-null while an upload is in flight, so start refuses to begin another and state reports
     * UPLOADING.
     */
    private var uploadCall: ReceiptUploadCall? = null

    /**
     * Reading this has side effects: when offline, it shows a connection error and emits FAILURE
     * before returning false.
     */
    private val isNetworkConnected: Boolean
        get() {
            val networkUtil = networkProvider.networkUtil
            val isConnected = networkUtil.isNetworkConnected
            if (!isConnected) {
                val errorMessage = uiHandler.getErrorMessage(StringRes.network_message_webtask_connection_error)
                showError(errorMessage)

                emitStatus(ReceiptUploadProgressEvent.Status.FAILURE)
            }

            return isConnected
        }

    override fun onSuccess(response: ApiResponse) {
        if (response.isSuccess) {
            val receipt = ReceiptDAO(response.json)
            saveReceipt(receipt)
            // Analytics are recorded before the queue is cleared below, so the image count and
            // flags still describe this upload.
            trackUpload(receiptQueue)
        } else {
            showError(response.message)
            uploadCall = null
            emitStatus(ReceiptUploadProgressEvent.Status.FAILURE)
            return
        }

        // The queue is cleared and SUCCESS emitted only when the server body reports success.
        receiptQueue.clear()
        uploadCall = null

        emitStatus(ReceiptUploadProgressEvent.Status.SUCCESS)
    }

    override fun start() {
        // Because of the short-circuit, a busy manager returns without checking connectivity, so
        // no offline error is shown.
        if (uploadCall != null || !isNetworkConnected) return

        // The provider must be a NetworkQueue; any other implementation makes this cast throw.
        val okHttpClient = (networkProvider as NetworkQueue).client
        val webtask = receiptApi.buildUploadRequest(receiptQueue)

        uploadCall = ReceiptUploadCall(executor, okHttpClient, webtask)
        uploadCall?.enqueue(this)
        emitStatus(ReceiptUploadProgressEvent.Status.STARTED)
    }

    /**
     * Clears the queue and emits CANCELED even when no upload is running.
     */
    override fun cancel() {
        receiptQueue.clear()
        if (uploadCall != null) {
            uploadCall?.cancel()
            uploadCall = null
        }
        emitStatus(ReceiptUploadProgressEvent.Status.CANCELED)
    }

    val hasFailedUpload: Boolean
        get() = receiptQueue.hasFailed

    /**
     * An upload in flight takes precedence over a failed one left in the queue.
     */
    override val state: IscReceiptUploadManager.State
        get() = when {
            uploadCall != null -> IscReceiptUploadManager.State.UPLOADING
            hasFailedUpload -> IscReceiptUploadManager.State.FAILED_UPLOAD
            else -> IscReceiptUploadManager.State.IDLE
        }

    override fun onFailure(response: ApiResponse) {
        // A 400 is treated as corrupted images. cancel clears the queue and emits CANCELED, which
        // resets the notification, and the error shown afterwards turns the notification back into
        // an error one.
        if (response.statusCode == 400) {
            this.cancel()

            val corruptErrorMessage = uiHandler.getErrorMessage(StringRes.receipt_upload_error_corrupted_images)
            showError(corruptErrorMessage)
            return
        }

        if (response.statusCode == 403) {
            showMessage(ForbiddenException())
        } else {
            showError(response.message)
        }
        uploadCall = null

        emitStatus(ReceiptUploadProgressEvent.Status.FAILURE)
    }

    private fun emitStatus(status: ReceiptUploadProgressEvent.Status) {
        showMessage(ReceiptUploadProgressEvent(status))
        notifyUi(status)
        trackStatus(status)
    }

    private fun showMessage(message: Any) {
        uiHandler.postEvent(message)
    }

    private fun showError(error: String) {
        uiHandler.showToast(error)

        // Puts the notification into the error state. FAILURE leaves it that way because
        // trackStatus skips that status.
        notifyNotification(true, error)
    }

    private fun notifyUi(status: ReceiptUploadProgressEvent.Status) {
        // Only STARTED runs the upload service; every other status stops it.
        when (status) {
            ReceiptUploadProgressEvent.Status.STARTED -> uiHandler.startUploadService()
            else -> uiHandler.stopUploadService()
        }
    }

    private fun trackStatus(status: ReceiptUploadProgressEvent.Status) {
        when (status) {
            ReceiptUploadProgressEvent.Status.SUCCESS -> notifyNotification(false, null)
            ReceiptUploadProgressEvent.Status.STARTED -> notifyNotification(false, null)
            ReceiptUploadProgressEvent.Status.CANCELED -> notifyNotification(false, null)
            ReceiptUploadProgressEvent.Status.FAILURE -> {}
        }
    }

    private fun notifyNotification(error: Boolean, errorMessage: String?) {
        uiHandler.updateUploadNotification(error, errorMessage, receiptQueue.getNotificationIntent())
    }

    /**
     * The saved receipt's id is then handed to both survey stores.
     */
    private fun saveReceipt(receipt: ReceiptDAO) {
        val receiptId = receipt.itemId

        receiptApi.saveReceipt(receipt)

        quickTripSurveyApi.saveReceiptId(receiptId)
        microSurveyApi.saveReceiptId(receiptId)
    }

    private fun trackUpload(queue: ReceiptQueue) {
        val retryable = queue.isRetryable
        // The queue's isUploading flag is passed as the analytics fastConnection argument.
        val fastConnection = queue.isUploading
        val receiptCount = queue.getImagePaths().size

        analyticsHandler.trackReceiptUpload(retryable, fastConnection, receiptCount)
    }

}
