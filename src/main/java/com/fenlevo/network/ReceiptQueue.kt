/*
 * Exposes the pending receipt upload's messages, byte counts, progress, image paths, counts and
 * notification intent, and lets the upload be cleared.
 */
package com.fenlevo.network

import android.content.Intent

interface ReceiptQueue {

    val lastMessage: String?

    val lastError: String?

    val isRetryable: Boolean

    val uploadedBytes: Float

    val remaining: Float

    val progress: Float

    val isUploading: Boolean

    fun getNotificationIntent(): Intent

    fun getImagePaths(): List<String>

    val hasFailed: Boolean

    val pendingCount: Int

    val totalCount: Int

    fun clear()
}
