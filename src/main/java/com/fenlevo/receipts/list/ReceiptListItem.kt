/*
 * Holds what a receipt row shows: title and subtitle text plus resource ids.
 */
package com.fenlevo.receipts.list

interface ReceiptListItem {
    val titleResId: Int
    val iconResId: Int

    val title: String
    val subtitle: String
}
