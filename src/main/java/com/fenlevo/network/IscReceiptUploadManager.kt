/*
 * Starts or cancels a receipt upload and exposes its current state.
 */
package com.fenlevo.network

interface IscReceiptUploadManager {

    val state: State

    fun start()

    fun cancel()

    enum class State {
        IDLE,
        UPLOADING,
        FAILED_UPLOAD
    }

}
