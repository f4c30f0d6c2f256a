/*
 * Carries one upload status and is posted as an event for each status change.
 */
package com.fenlevo.network

class ReceiptUploadProgressEvent(val status: Status) {
    enum class Status {
        STARTED,
        SUCCESS,
        FAILURE,
        CANCELED
    }
}
