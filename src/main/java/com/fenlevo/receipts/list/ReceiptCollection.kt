/*
 * Declares the receipt list operations (removing, replacing, upserting, adding in bulk and
 * sorting) over a read-only view of the receipts.
 */
package com.fenlevo.receipts.list

import com.fenlevo.storage.ReceiptDAO
import java.util.Comparator

interface ReceiptCollection {
    val receipts: List<ReceiptDAO>

    fun removeReceipt(receipt: ReceiptDAO)

    fun replaceReceipts(receipt: List<ReceiptDAO>)

    fun upsertReceipts(receipt: List<ReceiptDAO>)

    fun removeReceipts(receipt: List<ReceiptDAO>)

    fun addReceipts(receipt: List<ReceiptDAO>)

    fun sort(comparator: Comparator<ReceiptDAO>)
}
