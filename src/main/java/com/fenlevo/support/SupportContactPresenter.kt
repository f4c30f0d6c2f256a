/*
 * Connects the support contact form to RequestSubmitter. submit validates the form, shows progress
 * and hands the fields to the submitter. The outcome comes back asynchronously as a SubmitResult
 * on the event bus, which this observer receives only between its lifecycle's create and destroy
 * events. It then turns that result into a success or an error on the view.
 */
package com.fenlevo.support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.EventBusHelper
import app.core.res.StringRes
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SupportContactPresenter(
    private val viewCallback: View,
    private val config: SupportContactConfig,
    private val provider: RequestSubmitter
) : LifecycleObserver {

    interface View {
        fun showProgress(show: Boolean, includeAttachments: Boolean = false)
        fun showSuccess()
        fun showErrorMessage(msgRes: Int, message: String = "")
    }

    data class ZendeskRequest(
        val email: String,
        val subject: String,
        val description: String,
        val topicTag: TopicTagPair?,
        val customAnswer: CustomAnswer?,
        val attachments: List<File>
    )

    private fun submitRequest(zendeskRequest: ZendeskRequest) {
        provider.submit(config, zendeskRequest.email, zendeskRequest.subject, zendeskRequest.description, zendeskRequest.topicTag?.tag, zendeskRequest.customAnswer, zendeskRequest.attachments)
    }

    /**
     * Email, subject and description must be non-empty; a topic tag is required only when the
     * config offers topic pairs.
     */
    fun validate(zendeskRequest: ZendeskRequest): Boolean {
        return zendeskRequest.email.isNotEmpty() && zendeskRequest.subject.isNotEmpty()
                && zendeskRequest.description.isNotEmpty()
                && (config.topicTagPairs.isEmpty() || zendeskRequest.topicTag != null)
    }

    fun submit(zendeskRequest: ZendeskRequest) {
        when (validate(zendeskRequest)) {
            true -> {
                // Tells the view whether attachment uploads are part of this submission.
                val hasAttachments = zendeskRequest.attachments.isNotEmpty()
                viewCallback.showProgress(true, hasAttachments)
                submitRequest(zendeskRequest)
            }
            // Invalid input never reaches the submitter.
            false -> viewCallback.showErrorMessage(StringRes.zendesk_support_new_request_required_fields_toast)
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        EventBusHelper.register(this)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        EventBusHelper.unregister(this)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSupportTicketEvent(event: RequestSubmitter.SubmitResult) {
        viewCallback.showProgress(false)
        if (event.success) viewCallback.showSuccess()
        else viewCallback.showErrorMessage(-1, event.message)
    }
}
