package com.fenlevo.receipts.list

import com.fenlevo.storage.ReceiptDAO

/**
 * Hooks the list adapter calls to render a receipt, report a click and report a finished load.
 */
interface ReceiptListCallbacks {
    fun toListItem(receipt: ReceiptDAO): ReceiptListItem
    fun onReceiptClicked(receipt: ReceiptDAO)
    fun onReceiptsLoaded(receipts: List<ReceiptDAO>)
}
