/*
 * DiffUtil callback over two ListItem lists. It matches items by itemId and compares matched pairs
 * with equals, so what counts as a content change depends on each item's equals.
 */
package com.fenlevo.model

import androidx.recyclerview.widget.DiffUtil

class DiffCallback<out I : ListItem>(private val oldItems: List<I>, private val newItems: List<I>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].itemId == newItems[newItemPosition].itemId
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil calls this only for pairs that areItemsTheSame has matched.
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

}
