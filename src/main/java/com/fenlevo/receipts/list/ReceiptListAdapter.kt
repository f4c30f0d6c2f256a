/*
 * Shows receipts in a RecyclerView and manages long-press multi-selection through a contextual
 * action mode used to hide receipts. Receipt changes arrive as ReceiptChangeEvent on the event
 * bus, which the adapter joins and leaves with the activity's lifecycle, and they are applied
 * through dataStore in steps posted to the RecyclerView's queue. Row contents come from
 * viewConfig. The selection lives in selectedReceipts, which is read when rows are bound and
 * toggled by ReceiptLongClickListener. The isActionTaken flag in ReceiptMultiSelectCallback
 * decides whether closing the action mode clears the selection, so setSelectionMode can close and
 * reopen the mode without losing it.
 */
package com.fenlevo.receipts.list

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.EventBusHelper
import app.core.res.ColorRes
import app.core.res.DrawableIds
import app.core.res.LayoutIds
import app.core.res.MenuResources
import app.core.res.StringRes
import app.core.res.ViewIds
import app.ui.util.DateUtils
import com.fenlevo.model.DiffCallback
import com.fenlevo.receipts.ReceiptChangeEvent
import com.fenlevo.storage.ReceiptDAO
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class ReceiptListAdapter(
        private val context: AppCompatActivity,
        private val receipts: MutableList<ReceiptDAO>,
        private val viewConfig: ReceiptListCallbacks) : RecyclerView.Adapter<ReceiptListAdapter.ReceiptViewHolder>(), LifecycleObserver {

    /**
     * Built with this adapter and the same receipts list that getItemCount and onBindViewHolder
     * read; the list-changing calls in this adapter all go through it.
     */
    val dataStore: ReceiptCollection = ReceiptCollectionImpl(this, receipts)

    /**
     * Set only in onAttachedToRecyclerView. scrollToTop, replaceReceipts, onReceiptChange and
     * removing hidden receipts throw UninitializedPropertyAccessException if they run before the
     * adapter is attached.
     */
    lateinit var recyclerView: RecyclerView

    /**
     * Matched by equality through contains and indexOf, so any receipt equal to a selected one is
     * shown as selected.
     */
    private val selectedReceipts = ArrayList<ReceiptDAO>()
    private val multiSelectCallback: ReceiptMultiSelectCallback = ReceiptMultiSelectCallback(this)

    /**
     * Non-null while the contextual bar is showing. It is cleared in onDestroyActionMode so the
     * next first selection starts a new one.
     */
    private var actionMode: ActionMode? = null

    override fun getItemCount(): Int = receipts.size

    init {
        // LifecycleRegistry replays events up to the current state for a new observer, so
        // ON_CREATE reaches onRegister even if the activity was already created.
        context.lifecycle.addObserver(this)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Delivered on the main thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ReceiptChangeEvent) {
        onReceiptChange(event)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onRegister() {
        EventBusHelper.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onUnregister() {
        EventBusHelper.unregister(this)
    }

    fun scrollToTop() {
        // Posted so the scroll runs after any dataStore changes already queued on the
        // RecyclerView.
        recyclerView.post { recyclerView.scrollToPosition(0) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val rowView = inflater.inflate(LayoutIds.list_item_receipt_list_receipt, parent, false)

        return ReceiptViewHolder(rowView)
    }

    fun replaceReceipts(receipts: List<ReceiptDAO>) {
        // Posted like the other dataStore changes, so all of them run in the order they were
        // queued.
        recyclerView.post { dataStore.replaceReceipts(receipts) }
    }

    override fun onBindViewHolder(viewHolder: ReceiptViewHolder, position: Int) {
        // Display values come from viewConfig. iconResId is resolved as a color for the banner
        // text, and titleResId is drawn to the right of the amount.
        val receipt = receipts[position]
        val listItem = viewConfig.toListItem(receipt)
        val itemColor = ContextCompat.getColor(context, listItem.iconResId)
        viewHolder.bannerView.setTextColor(itemColor)
        viewHolder.bannerView.setText(listItem.title)
        viewHolder.dateView.setText(DateUtils.timeAgo(context, receipt.uploadedDate))
        viewHolder.amountView.setText(listItem.subtitle)
        viewHolder.amountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, listItem.titleResId, 0)
        // The bonus label shows only for receipts that have a survey URL.
        viewHolder.bonusView.setVisibility(if (!receipt.hasSurveyUrl()) View.GONE else View.VISIBLE)

        viewHolder.containerView.setOnClickListener { viewConfig.onReceiptClicked(receipt) }

        // The highlight is reapplied on every bind because recycled views keep the previous row's
        // background.
        val isChecked = selectedReceipts.contains(receipt)
        setItemHighlighted(isChecked, viewHolder.containerView)
        // A new listener is created on each bind and captures this row's holder and receipt.
        viewHolder.containerView.setOnLongClickListener(ReceiptLongClickListener(viewHolder, this, itemColor, listItem, receipt))
    }

    private fun setItemHighlighted(isChecked: Boolean, view: View) {
        if (isChecked) {
            view.setBackgroundColor(ContextCompat.getColor(context, ColorRes.blue_light))
        } else {
            view.setBackgroundResource(DrawableIds.white_list_item_bg)
        }
    }

    /**
     * Enabling reopens the action mode only when the last mode was closed by disabling it here.
     * Example: a long-press on A starts the mode with the flag false. setSelectionMode(false) sets
     * the flag and finishes the mode, and onDestroyActionMode keeps A selected.
     * setSelectionMode(true) then sees the flag and starts a mode titled with one selected
     * receipt, and creating that mode clears the flag again.
     */
    fun setSelectionMode(isEnabled: Boolean) {
        if (isEnabled) {
            if (multiSelectCallback.isActionTaken) {
                actionMode = context.startSupportActionMode(multiSelectCallback)
            }
        } else if (actionMode != null) {
            // The flag is marked before finish so onDestroyActionMode keeps the current selection.
            multiSelectCallback.markActionTaken()
            actionMode?.finish()
        }
    }

    /**
     * Clears the selection of every selected receipt that is still in the list and redraws its row.
     */
    private fun pruneStaleSelections() {
        // Iterates over a copy because matching entries are removed from selectedReceipts inside
        // the loop.
        val selectedCopy = ArrayList(selectedReceipts)
        selectedCopy.forEach {
            val index = receipts.indexOf(it)
            if (index >= 0) {
                selectedReceipts.remove(it)
                notifyItemChanged(index)
            }
        }
    }

    private fun removeStagedReceipts() {
        // The selection is emptied at once, while each removal from dataStore is posted to the
        // RecyclerView separately.
        selectedReceipts.toList().forEach {
            selectedReceipts.remove(it)
            recyclerView.post { dataStore.removeReceipt(it) }
        }
    }

    open fun onReceiptChange(event: ReceiptChangeEvent) {
        // Receipts are read before posting. A NONE event returns without touching dataStore.
        val receipts = event.receipts
        recyclerView.post {
            when (event.type) {
                ReceiptChangeEvent.Type.ADD -> dataStore.addReceipts(receipts)
                ReceiptChangeEvent.Type.UPDATE -> dataStore.upsertReceipts(receipts)
                ReceiptChangeEvent.Type.DELETE -> dataStore.removeReceipts(receipts)
                else -> return@post
            }
        }
    }

    fun updateWithDiff(oldReceipts: List<ReceiptDAO>, newReceipts: List<ReceiptDAO>) {
        // Computes the diff on the calling thread and sends item-level notifications. receipts
        // must already match newReceipts when this runs, because bound rows read from it.
        DiffUtil.calculateDiff(DiffCallback(oldReceipts, newReceipts)).dispatchUpdatesTo(this)
    }

    /**
     * Looks up the row's views once per holder rather than on every bind.
     */
    class ReceiptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val containerView = itemView.findViewById<View>(ViewIds.receipt_item_container)
        val bannerView = itemView.findViewById<TextView>(ViewIds.receipt_item_banner)
        val dateView = itemView.findViewById<TextView>(ViewIds.receipt_item_date)
        val amountView = itemView.findViewById<TextView>(ViewIds.receipt_item_amount)
        val bonusView = itemView.findViewById<TextView>(ViewIds.reciept_item_bonus)
    }

    class ReceiptLongClickListener(private val holder: ReceiptViewHolder,
                                   private val adapter: ReceiptListAdapter,
                                   itemColor: Int,
                                   listItem: ReceiptListItem,
                                   private val receipt: ReceiptDAO) : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            // Acts as a toggle: a long-press on an unselected receipt selects it, and a long-press
            // on a selected one deselects it.
            val isChecked = !adapter.selectedReceipts.contains(receipt)
            if (isChecked) {
                adapter.selectedReceipts.add(receipt)

                // Only the first selection starts the action mode. Deselecting the last receipt
                // leaves the mode open with a count of zero.
                if (adapter.actionMode == null) {
                    adapter.actionMode = adapter.context.startSupportActionMode(adapter.multiSelectCallback)
                }
            } else {
                adapter.selectedReceipts.remove(receipt)
            }

            adapter.setItemHighlighted(isChecked, holder.containerView)
            adapter.actionMode?.setTitle(adapter.context.getString(StringRes.receipt_list_action_mode_hide_title, adapter.selectedReceipts.size))
            // Returning true consumes the long-press, so the row's click listener does not also
            // fire.
            return true
        }
    }

    class ReceiptMultiSelectCallback(private val adapter: ReceiptListAdapter) : ActionMode.Callback {

        /**
         * True when a closing action mode should keep the selection. onCreateActionMode resets it
         * to false.
         */
        var isActionTaken = false
            private set

        fun markActionTaken() {
            isActionTaken = true
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            val inflater = mode.getMenuInflater()
            inflater.inflate(MenuResources.menu_multi_select_receipts, menu)
            mode.setTitle(adapter.context.getString(StringRes.receipt_list_action_mode_hide_title, adapter.selectedReceipts.size))
            isActionTaken = false
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false tells the framework that the menu was not changed.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            // Hiding asks for confirmation first, and the mode stays open until a dialog button
            // finishes it.
            if (item.itemId == ViewIds.action_hide) {
                AlertDialog.Builder(adapter.context)
                        .setMessage(StringRes.receipt_list_action_mode_hide_dialog)
                        .setPositiveButton(StringRes.hide, HideConfirmClickListener(this, mode))
                        .setNegativeButton(android.R.string.cancel, HideCancelClickListener(mode))
                        .show()

                return true
            } else {
                return false
            }
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // The flag is set only by setSelectionMode(false). Closing with back, done or the
            // cancel button clears the selection instead.
            if (!isActionTaken) {
                adapter.pruneStaleSelections()
            }

            adapter.actionMode = null
        }

        /**
         * Cancel finishes the mode while the flag is false, so the selection is cleared.
         */
        class HideCancelClickListener(private val mode: ActionMode) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                mode.finish()
            }
        }


        class HideConfirmClickListener(private val callback: ReceiptMultiSelectCallback,
                                       private val mode: ActionMode) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                // A copy of the selection goes to the callback before removeStagedReceipts empties
                // it. The finish call then finds nothing left to prune.
                callback.adapter.viewConfig.onReceiptsHidden(callback.adapter.selectedReceipts.toMutableList())
                callback.adapter.removeStagedReceipts()
                mode.finish()
            }
        }
    }
}
