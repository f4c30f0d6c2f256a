package com.fenlevo.receipts.list

import com.fenlevo.storage.ReceiptDAO

/**
 * Hooks the list adapter calls to render a receipt, report a click and report the receipts the member chose to hide.
 */
interface ReceiptListCallbacks {
    fun toListItem(receipt: ReceiptDAO): ReceiptListItem
    fun onReceiptClicked(receipt: ReceiptDAO)
    fun onReceiptsHidden(receipts: List<ReceiptDAO>)
}
