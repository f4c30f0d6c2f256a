/*
 * Shows receipts in a pull-to-refresh list that loads more pages as it scrolls, with an
 * upload-progress strip above the list and a bottom view filled in by the subclass. Subclasses
 * also decide how each receipt becomes a list item and what a tap does. onCreateView wires the
 * views and then builds the adapter over receiptApi.receipts, so receiptApi and
 * receiptUploadManager must be assigned before it runs. A pull-to-refresh or a load-more request
 * turns the refresh spinner on, and it stays on until a ReceiptChangeEvent arrives.
 */
package com.fenlevo.receipts.list

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.ReceiptRepository
import app.core.res.AttrIds
import app.core.res.DrawableIds
import app.core.res.LayoutIds
import app.core.res.ViewIds
import app.core.ui.BaseFragment
import com.fenlevo.network.IscReceiptUploadManager
import com.fenlevo.network.ReceiptUploadProgressEvent
import com.fenlevo.receipts.EndlessScrollListener
import com.fenlevo.receipts.ReceiptChangeEvent
import com.fenlevo.storage.ReceiptDAO
import com.fenlevo.widgets.ReceiptUploadProgressView

abstract class ReceiptListFragment : BaseFragment(), BaseFragment.FragmentCallback,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Must be assigned before onCreateView, since setupRecyclerView reads receipts from it and the
     * hide callback deletes through it.
     */
    protected lateinit var receiptApi: ReceiptRepository
    protected lateinit var receiptUploadManager: IscReceiptUploadManager

    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var uploadContainer: ReceiptUploadProgressView
    private lateinit var uploadDivider: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var receiptAdapter: ReceiptListAdapter
    private lateinit var scrollListener: ReceiptScrollListener

    /**
     * Bridges adapter callbacks to the subclass hooks. Hiding receipts in the list deletes them
     * from the repository, not only from the screen.
     */
    private val receiptListener: ReceiptListCallbacks = object : ReceiptListCallbacks {

        override fun toListItem(receipt: ReceiptDAO): ReceiptListItem {
            return createListItem(receipt)
        }

        override fun onReceiptClicked(receipt: ReceiptDAO) {
            onReceiptSelected(receipt)
        }

        override fun onReceiptsHidden(receipts: List<ReceiptDAO>) {
            receiptApi.deleteReceipts(receipts)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_receipt_list, container, false)

        swipeRefresh = view.findViewById<SwipeRefreshLayout>(ViewIds.swipe_container).also {
            it.applySwipeColors()
            it.setOnRefreshListener(this@ReceiptListFragment)
        }

        uploadContainer = view.findViewById(ViewIds.upload_progress_container)
        uploadDivider = view.findViewById(ViewIds.upload_progress_divider)
        // The progress view is handed the manager here, so the manager has to exist before the
        // view is built.
        uploadContainer.setUploadManager(receiptUploadManager)

        recyclerView = view.findViewById(ViewIds.receipt_list)
        setupRecyclerView()

        view.findViewById<ViewGroup>(ViewIds.bottom_content_container).also {
            it.addView(createBottomView(inflater, it))
        }

        return view
    }

    protected abstract fun createBottomView(inflater: LayoutInflater, container: ViewGroup): View

    protected abstract fun createListItem(receipt: ReceiptDAO): ReceiptListItem

    protected abstract fun onReceiptSelected(receipt: ReceiptDAO)

    private fun setupRecyclerView() {
        // Assumes the host is an AppCompatActivity; any other host throws ClassCastException.
        val activity = context as AppCompatActivity

        receiptAdapter = ReceiptListAdapter(
            activity,
            receiptApi.receipts,
            receiptListener
        )

        val listLayout = LinearLayoutManager(context)

        // Shares the SwipeRefreshLayout with the scroll listener, so its spinner both shows paging
        // and blocks it.
        scrollListener = ReceiptScrollListener(listLayout, swipeRefresh, receiptApi)

        val itemDecoration =
            DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL).apply {
                val drawable = ContextCompat.getDrawable(context!!, DrawableIds.horizontal_line_divider)!!
                setDrawable(drawable)
            }

        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = listLayout
            addOnScrollListener(scrollListener)
            adapter = receiptAdapter
            addItemDecoration(itemDecoration)
        }
    }

    fun scrollToTop() {
        // Posting defers the scroll until after pending layout. Visibility is checked when the
        // posted task runs, so a fragment hidden in the meantime does not scroll.
        recyclerView.post {
            if (isVisible) recyclerView.scrollToPosition(0)
        }
    }

    override fun onHidden() {
        super.onHidden()
        // Selection mode is off while hidden and back on in onShown.
        receiptAdapter.setSelectionMode(false)
    }

    override fun onShown() {
        super.onShown()
        receiptAdapter.setSelectionMode(true)
        // Upload progress events may have been missed while hidden, so the strip is re-read on
        // every show.
        updateUploadView()
    }

    override fun onRefresh() {
        receiptApi.syncReceipts()
    }

    open fun onEventMainThread(event: ReceiptChangeEvent) {
        // Any receipt change stops the spinner, whether onRefresh or onLoadMore started it.
        swipeRefresh.isRefreshing = false
    }

    open fun onEventMainThread(event: ReceiptUploadProgressEvent) {
        updateUploadView()
    }

    private fun updateUploadView() {
        uploadContainer.updateState()
        // The divider follows the container's visibility, so updateState must run first.
        uploadDivider.isVisible = uploadContainer.isVisible
    }

    /**
     * Use a context based color when applying theme colors.
     */
    private fun SwipeRefreshLayout.applySwipeColors() {
        val typedValue = TypedValue()

        // With resolveRefs true, typedValue.data holds the final colour int, not a reference.
        context.theme.resolveAttribute(AttrIds.colorPrimary, typedValue, true)

        setColorSchemeColors(typedValue.data)
    }

    private class ReceiptScrollListener(
        manager: LinearLayoutManager,
        private val swipeRefreshLayout: SwipeRefreshLayout,
        private val receiptAPI: ReceiptRepository
    ) : EndlessScrollListener(manager, 20) {

        override fun onLoadMore(page: Int, totalItemsCount: Int) {
            // No paging while the spinner shows, so a sync or an earlier page request blocks new
            // ones. Paging also waits for at least 50 items: at 30 nothing is requested, and at 50
            // it calls loadMoreReceipts(50).
            if (!swipeRefreshLayout.isRefreshing && totalItemsCount >= 50) {
                val didMakeRequest = receiptAPI.loadMoreReceipts(totalItemsCount)
                // The spinner turns on only when the repository reports that it actually sent a
                // request, so it cannot stay stuck when no change event will follow.
                if (didMakeRequest) swipeRefreshLayout.isRefreshing = true
            }
        }

    }

}
