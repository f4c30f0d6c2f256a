/*
 * Shows campaign items in a RecyclerView, each row a swipe layout with the item's snippet and a
 * delete control. Taps on the snippet or on delete go to an optional CampaignStateListener. The
 * adapter changes no data on delete; it only shows progress until the owner calls refreshItem,
 * removeItem or updateCampaigns. A full bind resets the row, while a CampaignChangePayload bind
 * only clears the delete progress.
 */
package com.fenlevo.campaign

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.res.LayoutIds
import app.core.res.ViewIds
import app.ui.util.visibleOrGone
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.fenlevo.model.DiffCallback
import kotlin.math.abs

class CampaignAdapter(campaignList: List<CampaignItem>) :
    RecyclerView.Adapter<CampaignAdapter.CampaignViewHolder>() {

    class CampaignViewHolder(view: View): RecyclerView.ViewHolder(view) {

        val snippetView: TextView = view.findViewById(ViewIds.campaign_snippet)
        val deleteButton: View = view.findViewById(ViewIds.campaign_delete)
        private val deleteProgress: View = view.findViewById(ViewIds.campaign_delete_progress)

        val swipeLayout: SwipeRevealLayout = view.findViewById(ViewIds.campaign_swipe)

        /**
         * Toggles the progress view with the flag and makes the delete button unclickable while it
         * is true, so repeated taps send no further requests until the flag is cleared.
         */
        fun setDeleteInProgress(deleteInProgress: Boolean) {
            deleteProgress.visibleOrGone(deleteInProgress)
            deleteButton.isClickable = !deleteInProgress
        }
    }

    private var campaigns: List<CampaignItem> = campaignList

    private var stateListener: CampaignStateListener? = null
    private val swipeTouchListener = SwipeTouchListener()

    interface CampaignStateListener {
        fun onDeleteRequested(campaign: CampaignItem)
        fun onCampaignClicked(campaign: CampaignItem)
    }

    fun setStateListener(campaignStateListener: CampaignStateListener) {
        this.stateListener = campaignStateListener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: CampaignViewHolder, position: Int) {
        val item = campaigns[position]

        // ensure delete button is reset after refresh
        holder.setDeleteInProgress(false)
        holder.swipeLayout.a(false)

        holder.snippetView.text = item.snippet
        holder.snippetView.setOnClickListener {
            holder.swipeLayout.a(false)
            notifyItemClicked(item)
        }
        holder.snippetView.setOnTouchListener(swipeTouchListener)
        // Marks the row as deleting before the listener is told; with no listener set, the row
        // shows progress until it is rebound or refreshed.
        holder.deleteButton.setOnClickListener {
            holder.setDeleteInProgress(true)
            notifyDeleteRequested(item)
        }
    }

    /**
     * An empty payload list means a full bind; otherwise only the first payload is checked, and if
     * it is not a CampaignChangePayload the row is left as it is.
     */
    override fun onBindViewHolder(holder: CampaignViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (payloads[0] is CampaignChangePayload) {
                // a change payload only clears the delete progress state
                holder.setDeleteInProgress(false)
            }
        }
    }

    object CampaignChangePayload

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CampaignViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(LayoutIds.list_item_campaign, parent, false)
        return CampaignViewHolder(view)
    }

    override fun getItemCount(): Int {
        return campaigns.size
    }

    /**
     * Finds the item by equality and sends a partial change that only clears the delete progress;
     * an item not in the list is ignored.
     */
    fun refreshItem(campaignItem: CampaignItem) {
        val idx = campaigns.indexOf(campaignItem)
        if (idx > -1) {
            notifyItemChanged(idx, CampaignChangePayload)
        }
    }

    fun updateCampaigns(newCampaignList: List<CampaignItem>) {
        // DiffUtil compares the current list with the new one through DiffCallback and sends
        // item-level insert, remove, move and change notifications, then the new list is stored.
        val diff = DiffUtil.calculateDiff(DiffCallback(campaigns, newCampaignList))
        diff.dispatchUpdatesTo(this)
        this.campaigns = newCampaignList
    }

    fun removeItem(campaignItem: CampaignItem) {
        val idx = campaigns.indexOf(campaignItem)
        if (idx > -1) {
            // Builds a new list without the found position, so only the first equal item goes:
            // removing B from [A, B, B] leaves [A, B] and notifies position 1.
            this.campaigns = campaigns.filterIndexed { i, _ -> i != idx }
            notifyItemRemoved(idx)
        }
    }


    /**
     * Both notify helpers do nothing when no listener has been set.
     */
    private fun notifyItemClicked(campaign: CampaignItem) = stateListener?.onCampaignClicked(campaign)

    private fun notifyDeleteRequested(campaign: CampaignItem) = stateListener?.onDeleteRequested(campaign)

    /**
     * One instance watches every snippet and calls performClick when both the view's horizontal
     * shift and the finger's vertical travel stay under touchSlop.
     */
    class SwipeTouchListener : View.OnTouchListener {

        // stores the initial position on the X-axis when a swipe occurs
        private var downX = 0f

        // stores the largest delta that occurs in the X-axis when a user swipes
        private var maxSwipeOffset = 0f

        /**
         * Y-axis positions of the down and cancel events, stored as absolute values.
         *
         * If the deltas stay under the touch slop threshold, the touch counts as a
         * click rather than a swipe.
         */
        private var downRawY: Float = 0f
        private var upRawY: Float = 0f

        // maximum movement in pixels that still counts as a click
        private val touchSlop = 20

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downRawY = abs(event.rawY)
                    downX = v.x
                }
                MotionEvent.ACTION_UP -> {
                    // reset
                    downRawY = 0f
                    upRawY = 0f
                    downX = 0f
                    maxSwipeOffset = 0f
                }
                MotionEvent.ACTION_MOVE -> {
                    // Measures how far the view itself has shifted since the down event and keeps
                    // the largest shift: downX 0 and v.x -30 give 30.
                    val delta: Float = abs(abs(downX) - abs(v.x))
                    if (delta > maxSwipeOffset) {
                        maxSwipeOffset = delta
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    upRawY = abs(event.rawY)
                    val delta: Float = abs(upRawY - downRawY)
                    // if the max offset of the X-axis and overall Y-axis distance is within the touch slop,
                    // then a click is performed; otherwise, a swipe event
                    if (maxSwipeOffset < touchSlop && delta < touchSlop) {
                        // Example: a largest shift of 12 and vertical travel of 5 are both under
                        // 20, so a click fires; a shift of 35 gives none.
                        v.performClick()
                    }
                    // reset
                    downRawY = 0f
                    upRawY = 0f
                    downX = 0f
                    maxSwipeOffset = 0f
                }
            }
            // Returning false leaves the event unconsumed, so the view still runs its own touch
            // handling.
            return false
        }
    }

}
