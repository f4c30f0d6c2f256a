/*
 * Filters a copy of a list by typed prefix for an Android Filter, matching against each item's
 * toString in lowercase. performFiltering fills one reused result list on the filter's worker
 * thread. publishResults then hands that list to the ResultListener: as results for non-empty
 * text, or as the full list once the text is cleared.
 */
package com.fenlevo.receipts.list

import android.widget.Filter
import java.util.Locale

class ReceiptListFilter<T>(
    private val listener: ResultListener<in T>,
    originalList: List<T>
) : Filter() {
    /**
     * Copied, so later changes to the caller's list do not affect filtering. The adapter removes
     * deleted items from it and sorts it.
     */
    val originalItems: MutableList<T> = ArrayList(originalList)
    private val filteredList: MutableList<T>

    init {
        this.filteredList = ArrayList()
    }

    override fun performFiltering(prefix: CharSequence): Filter.FilterResults {
        val results = Filter.FilterResults()
        filterInto(prefix, originalItems, filteredList)
        results.values = filteredList
        results.count = filteredList.size
        return results
    }

    override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
        val l = results.values as List<T>
        if (constraint.isNotEmpty()) {
            listener.onFilterResults(l)
        } else {
            listener.onFilterCleared(l)
        }
    }


    fun filterInto(prefix: CharSequence, originalList: List<T>, filterList: MutableList<T>) {
        filterList.clear()
        if (prefix.isEmpty()) {
            filterList.addAll(originalList)
        } else {
            val prefixString = prefix.toString().lowercase(Locale.getDefault())

            for (obj in originalList) {
                // Example: the prefix "caf" matches "Corner Cafe" through the word "cafe", though
                // the whole text starts with "corner"; the prefix "ner" matches neither.
                val itemString = obj.toString().lowercase(Locale.getDefault())
                // match the whole text or any single word by prefix
                if (itemString.startsWith(prefixString)
                    || itemString.split(" ")
                        .dropLastWhile(String::isEmpty).any { it.startsWith(prefixString) }
                ) {
                    filterList.add(obj)
                }
            }
        }
    }

    /**
     * The constructor takes ResultListener<in T>, so a listener written for a supertype of T is
     * accepted.
     */
    interface ResultListener<T> {
        fun onFilterResults(results: List<T>)
        fun onFilterCleared(allItems: List<T>)
    }
}
