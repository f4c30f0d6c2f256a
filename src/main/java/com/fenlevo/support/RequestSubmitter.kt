/*
 * Builds a support ticket from the form input and sends it, first uploading any attachments one at
 * a time. submit ensures an identity and merges the config tags, the optional topic tag and the
 * optional custom answer into a CreateRequest. It then either sends the request at once or starts
 * the upload chain, which collects one token per file and sends the request after the last upload
 * succeeds. Outcomes are reported by posting a SubmitResult on the event bus, not returned to the
 * caller.
 */
package com.fenlevo.support

import android.webkit.MimeTypeMap
import app.core.EventBusHelper
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import java.io.File
import java.util.Locale
import zendesk.support.CreateRequest
import zendesk.support.CustomField
import zendesk.support.Request
import zendesk.support.Support
import zendesk.support.UploadResponse

class RequestSubmitter {

    /**
     * Event posted on the bus; message carries the failure reason and stays empty on success.
     */
    class SubmitResult(val success: Boolean, val message: String = "")

    fun submit(config: SupportContactConfig, email: String, subject: String, description: String,
               tag: String?, customAnswer: CustomAnswer?, attachmentFiles: List<File>?) {
        SupportHelper.ensureIdentity(config, email)

        val tags = config.tags.toMutableList()
        /**
         * The topic tag is appended only when it is non-null and non-empty; the mutable copy
         * leaves config.tags unchanged.
         */
        if(tag?.length ?: 0 > 0) {
            tags.add(tag!!)
        }

        val ticketCustomFields = if(customAnswer != null) { listOf(CustomField(customAnswer.customFieldId, customAnswer.answer)) } else { null }
        val request = SupportHelper.createRequest(subject, description, tags, ticketCustomFields)

        // recursively upload each attachment in a separate call, then when all are returned submit request with the attachment tokens
        if(attachmentFiles != null && attachmentFiles.isNotEmpty()) {
            // Starts empty; its size doubles as the index of the next file to upload.
            val tokenList = ArrayList<String>()

            uploadAttachments(attachmentFiles, tokenList, request)
        } else {
            sendRequest(request)
        }
    }

    private fun sendRequest(request: CreateRequest) {
        Support.INSTANCE.provider()
            ?.requestProvider()
            ?.createRequest(request, RequestCallback())
    }

    private fun uploadAttachments(attachmentFileList: List<File>, tokenList: MutableList<String>, createRequest: CreateRequest) {
        // With three files, uploads go at index 0, 1 and 2 as the token list grows to 1, 2 and 3.
        val currentIndex = tokenList.size
        val fileToUpload = attachmentFileList[currentIndex]

        val extension: String? = MimeTypeMap.getFileExtensionFromUrl(fileToUpload.path)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension?.lowercase(Locale.getDefault()))
        // A file whose extension maps to no MIME type ends the chain with a failure result, so the
        // request is not sent.
        if(mimeType == null) {
            EventBusHelper.post(SubmitResult(false, "Unsupported attachment type: ${fileToUpload.name}"))
            return
        }

        Support.INSTANCE.provider()
            ?.uploadProvider()
            ?.uploadAttachment(fileToUpload.name, fileToUpload, mimeType,
                object : ZendeskCallback<UploadResponse>() {
                    override fun onSuccess(response: UploadResponse) {
                        tokenList.add(response.token!!)

                        // The next upload starts only from this callback, so uploads run one after
                        // another; once there is a token per file they are attached and the
                        // request is sent.
                        if(attachmentFileList.size > tokenList.size) {
                            uploadAttachments(attachmentFileList, tokenList, createRequest)
                        } else {
                            createRequest.attachments = tokenList
                            sendRequest(createRequest)
                        }
                    }

                    // An upload error stops the chain; the remaining files are not uploaded and
                    // the request is not created.
                    override fun onError(errorResponse: ErrorResponse) {
                        EventBusHelper.post(SubmitResult(false, errorResponse.reason))
                    }
                })
    }

    class RequestCallback() : ZendeskCallback<Request>() {
        override fun onSuccess(request: Request) {
            EventBusHelper.post(SubmitResult(true))
        }

        override fun onError(errorResponse: ErrorResponse) {
            EventBusHelper.post(SubmitResult(false, errorResponse.reason))
        }
    }
}
