/*
 * Shows a searchable, sortable receipt list, leaving to subclasses how each receipt is drawn and
 * what a click does. onCreate wires the views to a ReceiptListFilterAdapter that starts empty and
 * registers for bus events. It then either starts a full fetch through RequestAllReceiptsService
 * or calls the repository's clearReceipts. The list fills only when a ReceiptList event arrives on
 * the main thread, which also ends the progress state and opens the sort dialog or the keyboard.
 * Typing filters through the adapter's filter, and choosing a sort option shows progress until a
 * ReceiptSyncEvent or ReceiptList event hides it.
 */
package com.fenlevo.receipts.list

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ReceiptRepository
import app.core.EventBusHelper
import app.core.res.AnimResources
import app.core.res.DrawableIds
import app.core.res.LayoutIds
import app.core.res.StringRes
import app.core.res.ViewIds
import app.core.ui.BaseActivity
import app.di.AppComponentHolder
import app.ui.util.KeyboardUtils
import app.core.util.ScreenUtils
import com.fenlevo.receipts.ReceiptList
import com.fenlevo.receipts.RequestAllReceiptsService
import com.fenlevo.receipts.SyncStatusEvent
import com.fenlevo.storage.ReceiptDAO
import com.fenlevo.storage.ReceiptDaoCamparator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class ReceiptSearchActivity : BaseActivity() {
    private lateinit var receiptsAdapter: ReceiptListFilterAdapter
    private lateinit var searchBar: EditText
    private lateinit var sortButton: ImageView
    private lateinit var progressBar: View
    private lateinit var progressContainer: View

    private lateinit var loadingText: TextView
    private lateinit var retryButton: Button
    private lateinit var searchHint: View

    /**
     * Read from the launching intent in onCreate. When true, the first ReceiptList event opens the
     * sort dialog instead of the keyboard, and the start is logged as coming from the sort button.
     */
    private var startWithSort = false

    private val searchWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Filter.filter matches off the main thread and publishes later, so results arrive
            // asynchronously. The watcher is attached only after receiptsAdapter is assigned in
            // onCreate.
            receiptsAdapter.filter.filter(s)
        }
    }

    private val receiptListener = object : ReceiptListCallbacks {
        override fun toListItem(receipt: ReceiptDAO): ReceiptListItem =
            this@ReceiptSearchActivity.toListItem(receipt)

        override fun onReceiptClicked(receipt: ReceiptDAO) =
            this@ReceiptSearchActivity.onReceiptClicked(receipt)


        override fun onReceiptsHidden(receipts: List<ReceiptDAO>) {
            // Receipts hidden in the list are passed to the repository for deletion; receiptAPI is
            // assigned in onCreate, before any data reaches the adapter.
            receiptAPI.deleteReceipts(receipts)
        }
    }

    protected abstract fun toListItem(receipt: ReceiptDAO): ReceiptListItem
    protected abstract fun onReceiptClicked(receipt: ReceiptDAO)

    private fun showSortDialog() {
        // Skips the dialog once the activity is finishing, since its window is going away.
        if (isFinishing) {
            return
        }
        KeyboardUtils.hideKeyboard(this@ReceiptSearchActivity)
        // values() returns constants in ordinal order, so the dialog position which and the
        // ordinal used as the checked item point at the same constant.
        val receiptSortTypes = ReceiptDaoCamparator.Type.values()
        val list = ArrayList<String>()
        for (receiptSortType in receiptSortTypes) list.add(getString(receiptSortType.userStringRes))

        AlertDialog.Builder(this@ReceiptSearchActivity)
            .setTitle(StringRes.receipt_sort_dialog_title)
            .setSingleChoiceItems(
                list.toTypedArray<String>(),
                receiptsAdapter.currentSortType().ordinal,
                DialogInterface.OnClickListener { dialog, which ->
                    receiptsAdapter.setSortType(receiptSortTypes[which])
                    analyticsHandler.trackEventWithAttribute(
                        "ReceiptSearch.SORT_OPTION",
                        "Option",
                        getString(receiptSortTypes[which].userStringRes)
                    )
                    // Progress stays visible, with search and sort disabled, until a
                    // ReceiptSyncEvent or ReceiptList event calls showProgress(false).
                    showProgress(true)
                    dialog.dismiss()
                })
            .show()
    }

    private fun logSearchStart() {
        if (startWithSort) {
            analyticsHandler.trackEventWithAttribute(
                "ReceiptSearch.SORT_BUTTON",
                "Starting Source",
                "Receipt List"
            )
        } else {
            analyticsHandler.trackEvent("ReceiptList.SEARCH_BUTTON")
        }
    }

    private fun fetchReceipts() {
        // Resets the screen to its loading state before starting the service; the retry button
        // calls this again after a failed SyncStatusEvent.
        showProgress(true)
        progressBar.visibility = View.VISIBLE
        loadingText.setText(StringRes.receipt_sort_fetch_receipts_text)
        loadingText.visibility = View.VISIBLE
        retryButton.visibility = View.GONE
        RequestAllReceiptsService.start(applicationContext)
    }

    override fun finish() {
        super.finish()
        // Called right after super.finish() so closing uses the same fade that onCreate applies on
        // opening.
        overridePendingTransition(AnimResources.fade_in_short, AnimResources.fade_out_short)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimResources.fade_in_short, AnimResources.fade_out_short)
        setContentView(LayoutIds.activity_receipt_list_search)
        findViewById<View>(ViewIds.back_button).setOnClickListener { view: View ->
            KeyboardUtils.hideKeyboard(
                this@ReceiptSearchActivity
            )
            back(view)
        }
        val recyclerView = findViewById<RecyclerView>(ViewIds.receipt_recycler_view)

        // Starts with an empty list; data arrives only through replaceReceipts in the ReceiptList
        // subscriber.
        receiptsAdapter = ReceiptListFilterAdapter(
            this,
            ArrayList<ReceiptDAO>(),
            receiptListener
        )
        val layoutManager = LinearLayoutManager(this)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(
            ContextCompat.getDrawable(
                this,
                DrawableIds.horizontal_line_divider
            )!!
        )
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(receiptsAdapter)
        recyclerView.addItemDecoration(itemDecoration)
        // Returns false so the touch is not consumed and the list still scrolls; touching it only
        // hides the keyboard.
        recyclerView.setOnTouchListener { v, e ->
            KeyboardUtils.hideKeyboard(this@ReceiptSearchActivity)
            false
        }
        recyclerView.setOnLongClickListener { v ->
            KeyboardUtils.hideKeyboard(this@ReceiptSearchActivity)
            false
        }

        searchBar = findViewById<EditText>(ViewIds.search)
        searchHint = findViewById(ViewIds.search_hint)

        searchBar.addTextChangedListener(searchWatcher)
        // Returning true marks the editor action as handled, so the action key only hides the
        // keyboard.
        searchBar.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            KeyboardUtils.hideKeyboard(this@ReceiptSearchActivity)
            true
        })

        progressContainer = findViewById(ViewIds.progress_bar_container)
        progressBar = findViewById(ViewIds.progress_bar)
        loadingText = findViewById(ViewIds.loading_text)
        retryButton = findViewById(ViewIds.fetch_retry_button)

        retryButton.setOnClickListener(View.OnClickListener { v: View ->
            fetchReceipts()
        })
        if (!ScreenUtils.isTablet()) {
            findViewById<View>(ViewIds.toolbar_divider).visibility = View.VISIBLE
        }
        sortButton = findViewById<ImageView>(ViewIds.sort_button)

        // mutate keeps the tint from reaching other views that share this drawable's state; the
        // icon takes the search text's color.
        val wrappedDrawable: Drawable = sortButton.drawable.mutate()
        wrappedDrawable.setColorFilter(searchBar.currentTextColor, PorterDuff.Mode.SRC_ATOP)
        sortButton.setOnClickListener { v: View ->
            analyticsHandler.trackEventWithAttribute(
                "ReceiptSearch.SORT_BUTTON",
                "Starting Source",
                "Receipt Search"
            )
            showSortDialog()
        }

        // Registered before the fetch below is started, and undone in onDestroy before
        // super.onDestroy.
        EventBusHelper.register(this)

        receiptAPI = AppComponentHolder.getComponent().receiptRepository

        // When all receipts were fetched before, no service is started and clearReceipts is called
        // instead; the adapter stays empty until a ReceiptList event.
        if (!ReceiptRepository.hasFetchedAllReceipts()) {
            fetchReceipts()
        } else {
            receiptAPI.clearReceipts()
        }
        // The extra is only put when true, so a missing extra means a plain search start.
        startWithSort = intent.getBooleanExtra(KEY_STARTED_WITH_SORT, false)
        logSearchStart()
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SyncStatusEvent) {
        // On success only retry is hidden, and the spinner and text stay until the ReceiptList
        // event. On failure the spinner goes, the text switches to the failure message and retry
        // appears.
        if (event.success) {
            retryButton.visibility = View.GONE
            receiptAPI.clearReceipts()
        } else {
            progressBar.visibility = View.GONE
            loadingText.setText(StringRes.receipt_sort_fetch_failed_text)
            retryButton.visibility = View.VISIBLE
        }
    }

    private lateinit var receiptAPI: ReceiptRepository

    private fun showProgress(show: Boolean) {
        // While the overlay is shown, search and sort input is disabled.
        progressContainer.visibility = if (show) View.VISIBLE else View.GONE
        searchBar.isEnabled = !show
        sortButton.isEnabled = !show
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ReceiptList) {
        // Replaces the adapter's data wholesale; the loading text is then hidden and the search
        // hint shown.
        receiptsAdapter.replaceReceipts(event.receipts)

        loadingText.visibility = View.GONE
        searchHint.visibility = View.VISIBLE
        showProgress(false)

        if (startWithSort) {
            // Posted to the button's queue, so the dialog opens after the current main-thread work
            // finishes rather than inside the event callback.
            sortButton.post { showSortDialog() }
        } else {
            KeyboardUtils.showKeyboard(this@ReceiptSearchActivity, searchBar)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ReceiptSyncEvent) {
        showProgress(false)
    }

    companion object {
        private const val KEY_STARTED_WITH_SORT = "start_with_sort"

        @JvmStatic
        fun start(
            activity: Activity,
            intentCls: Class<out ReceiptSearchActivity>,
            startWithSort: Boolean
        ) {
            // Uses an explicit intent for the concrete subclass in intentCls.
            val i = Intent(activity, intentCls).apply {
                if (startWithSort) putExtra(KEY_STARTED_WITH_SORT, true)
            }
            activity.startActivity(i)
        }
    }
}
