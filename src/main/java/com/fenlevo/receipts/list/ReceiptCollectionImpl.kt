/*
 * Keeps a mutable receipt list in step with the ReceiptListAdapter that shows it, telling the
 * adapter about each insert, change or removal. Single and bulk adds sort the list with
 * UPLOAD_DESC. Lookups use indexOf, so the receipt type's equals decides which item is updated or
 * removed.
 */
package com.fenlevo.receipts.list

import com.fenlevo.storage.ReceiptDAO
import com.fenlevo.storage.ReceiptDaoCamparator
import java.util.Comparator

class ReceiptCollectionImpl(private val adapter: ReceiptListAdapter, override val receipts: MutableList<ReceiptDAO>) :
    ReceiptCollection {

    override fun sort(comparator: Comparator<ReceiptDAO>) {
        synchronized(receipts) {
            receipts.sortWith(comparator)
        }
    }

    /**
     * Example: the list holds [B, C] and A is added. A goes in first, and sorting may move it to
     * index 1. The adapter is told that index and scrolls to the top only if A stayed at 0.
     */
    fun addReceipt(receipt: ReceiptDAO) {
        receipts.add(0, receipt)
        sort(ReceiptDaoCamparator.Type.UPLOAD_DESC.comparator)

        val index: Int = receipts.indexOf(receipt)
        adapter.notifyItemInserted(index)
        if (index == 0) {
            adapter.scrollToTop()
        }
    }

    fun upsertReceipt(receipt: ReceiptDAO) {
        val index = receipts.indexOf(receipt)
        if (index >= 0) {
            // copyFrom updates the existing object in place, and the list is not re-sorted after
            // the change.
            receipts[index].copyFrom(receipt)
            adapter.notifyItemChanged(index)
        } else {
            addReceipt(receipt)
        }
    }

    override fun addReceipts(receipts: List<ReceiptDAO>) {
        if (receipts.size == 1) {
            addReceipt(receipts[0])
        } else {
            // The snapshot is taken before addAll so the diff compares the old list with the
            // sorted new one. A single receipt takes the animated insert path instead.
            val oldList = this.receipts.toList()
            this.receipts.addAll(receipts)
            sort(ReceiptDaoCamparator.Type.UPLOAD_DESC.comparator)
            adapter.updateWithDiff(oldList, this.receipts)
        }
    }

    override fun replaceReceipts(receipts: List<ReceiptDAO>)  {
        this.receipts.clear()
        this.receipts.addAll(receipts)
        adapter.notifyDataSetChanged()
    }

    override fun removeReceipt(receipt: ReceiptDAO) {
        val index = receipts.indexOf(receipt)
        if (index >= 0) {
            receipts.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }

    override fun removeReceipts(receipts: List<ReceiptDAO>)  {
        // Each removal looks up the index again, so earlier removals shifting positions do no
        // harm, and absent receipts are ignored.
        receipts.forEach { removeReceipt(it) }
    }

    override fun upsertReceipts(receipts: List<ReceiptDAO>) {
        receipts.forEach { upsertReceipt(it) }
    }
}
