/*
 * Adds filtering and sorting to the receipt list. A ReceiptListFilter is created on the first
 * getFilter call over dataStore's receipts, and it reports back through onFilterResults and
 * onFilterCleared, which replace the shown receipts. Deleted receipts from the event bus are
 * removed from both the shown list and the filter's originalItems, and sorting is applied to both
 * lists. Clearing a filter therefore restores the current order without the deleted receipts.
 */
package com.fenlevo.receipts.list

import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.app.AppCompatActivity
import app.core.EventBusHelper
import com.fenlevo.receipts.ReceiptChangeEvent
import com.fenlevo.storage.ReceiptDAO
import com.fenlevo.storage.ReceiptDaoCamparator

/**
 * An adapter which implements the ReceiptDAO filter on top of [ReceiptListAdapter].
 */
open class ReceiptListFilterAdapter(context: AppCompatActivity,
                                    receipts: MutableList<ReceiptDAO>,
                                    viewConfig: ReceiptListCallbacks) : ReceiptListAdapter(context, receipts, viewConfig), ReceiptListFilter.ResultListener<ReceiptDAO>, Filterable {

    /**
     * Null until getFilter is first called, and removal and sorting skip it until then.
     */
    private var itemFilter: ReceiptListFilter<ReceiptDAO>? = null
    private var sortType = ReceiptDaoCamparator.Type.UPLOAD_DESC

    fun currentSortType() = sortType

    override fun getFilter(): Filter {
        if (itemFilter == null) {
            itemFilter = ReceiptListFilter(this, dataStore.receipts)
        }

        return itemFilter as ReceiptListFilter<ReceiptDAO>
    }

    private fun removeFromFilter(curatedReceipts: List<ReceiptDAO>) {
        itemFilter?.let {
            // For each receipt, removes the first equal entry, and skips receipts the filter does
            // not hold.
            curatedReceipts.forEach { curatedReceipt ->
                val index = it.originalItems.indexOf(curatedReceipt)
                if (index >= 0) {
                    it.originalItems.removeAt(index)
                }
            }
        }
    }

    /**
     * Only DELETE is handled, and it runs right away instead of being posted. ADD, UPDATE and NONE
     * events are ignored, and the base handling is not called.
     */
    override fun onReceiptChange(event: ReceiptChangeEvent) {
        when {
            event.isDelete -> {
                dataStore.removeReceipts(event.receipts)
                removeFromFilter(event.receipts)
            }
            else -> {
            }
        }
    }

    override fun onFilterResults(newList: List<ReceiptDAO>) {
        // The replacement is posted, but the list is made visible at once.
        replaceReceipts(newList)
        recyclerView.setVisibility(View.VISIBLE)
    }

    override fun onFilterCleared(oldList: List<ReceiptDAO>) {
        replaceReceipts(oldList)
        // Clearing the filter restores the unfiltered list and shows the recycler view.
        recyclerView.setVisibility(View.VISIBLE)
    }

    fun setSortType(comparator: ReceiptDaoCamparator.Type) {
        // The type is stored before the sort so currentSortType reflects the request immediately,
        // even though the sort itself is posted.
        sortType = comparator
        sortOnViewThread(comparator.comparator)
    }

    private fun sortOnViewThread(comparator: Comparator<ReceiptDAO>) {
        // Sorting, the notify and the visibility change are posted to the view's thread.
        recyclerView.post {
            dataStore.sort(comparator)
            itemFilter?.originalItems?.sortWith(comparator)
            // The whole order can change, so every row is rebound.
            notifyDataSetChanged()
            recyclerView.setVisibility(View.VISIBLE)
            EventBusHelper.post(ReceiptSyncEvent())
        }
    }
}
