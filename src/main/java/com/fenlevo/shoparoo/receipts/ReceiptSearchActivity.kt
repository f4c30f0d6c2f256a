/*
 * Adapts the shared receipt search screen: ReceiptRowFactory builds the rows, and tapping a
 * receipt opens ReceiptDetailActivity for it.
 */
package com.fenlevo.shoparoo.receipts

import com.fenlevo.receipts.list.ReceiptListItem
import com.fenlevo.shoparoo.appcomponent.ReceiptRowFactory
import com.fenlevo.storage.ReceiptDAO

/**
 * The superclass has the same simple name, so it must be written fully qualified.
 */
class ReceiptSearchActivity : com.fenlevo.receipts.list.ReceiptSearchActivity() {

    override fun toListItem(receipt: ReceiptDAO): ReceiptListItem {
        return ReceiptRowFactory.createRow(this, receipt)
    }

    override fun onReceiptClicked(receipt: ReceiptDAO) {
        startActivity(ReceiptDetailActivity.createIntent(this, receipt))
    }
}
