/*
 * Shows the receipts tab list with an upload hint below it. The hint is visible only when there
 * are no receipts and is hidden once a receipt is added or updated. onAttach must run first: it
 * stores the tab navigator and fills receiptApi and receiptUploadManager from the app component.
 * The event bus is registered in createBottomView and unregistered in onDestroyView, so events
 * arrive only while the view exists. Showing the tab selects RECEIPTS and starts a receipt sync.
 */
package com.fenlevo.shoparoo.receipts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.EventBusHelper
import com.fenlevo.network.ReceiptUploadProgressEvent
import com.fenlevo.receipts.ReceiptChangeEvent
import com.fenlevo.receipts.list.ReceiptListFragment
import com.fenlevo.receipts.list.ReceiptListItem
import com.fenlevo.shoparoo.MainTabActivity
import com.fenlevo.shoparoo.MainTabNavigator
import com.fenlevo.shoparoo.appcomponent.ReceiptRowFactory
import com.fenlevo.shoparoo.appcomponent.getAppComponent
import com.fenlevo.storage.ReceiptDAO
import fenlevo.shoparoo.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReceiptUploadFragment : ReceiptListFragment(), MainTabActivity.ScrollToTopListener {

    private lateinit var mainTabListener: MainTabNavigator
    private lateinit var uploadHint: View

    /**
     * Here a refresh request only scrolls the list back to the top.
     */
    override fun refresh() = scrollToTop()

    override fun createBottomView(inflater: LayoutInflater, container: ViewGroup): View {

        uploadHint = inflater.inflate(R.layout.view_receipt_list_upload_hint, container, false)
        // For example, a count of 0 shows the hint and a count of 3 hides it.
        uploadHint.visibility = if (receiptApi.receiptCount == 0) View.VISIBLE else View.GONE

        // Registration is tied to view creation and is paired with the unregister call in
        // onDestroyView.
        EventBusHelper.register(this)

        return uploadHint
    }

    override fun onReceiptSelected(receipt: ReceiptDAO) {
        startActivity(ReceiptDetailActivity.createIntent(context, receipt))
    }

    override fun onShown() {
        super.onShown()
        mainTabListener.selectTab(MainTabActivity.Tab.RECEIPTS)
        receiptApi.syncReceipts()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        mainTabListener = context as MainTabNavigator
        val appComponent = context.getAppComponent()
        // syncManager() returns a ReceiptRepository, which becomes receiptApi here.
        receiptApi = appComponent.syncManager()
        receiptUploadManager = appComponent.networkClient()
    }

    override fun onDestroyView() {
        EventBusHelper.unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: ReceiptUploadProgressEvent) {
        super.onEventMainThread(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: ReceiptChangeEvent) {
        // Only adds and updates hide the hint. After the first receipt is added, the hint stays
        // gone even if receipts are later removed, until createBottomView runs again.
        if (event.isAdd || event.isUpdate) {
            if (uploadHint.visibility == View.VISIBLE) {
                uploadHint.visibility = View.GONE
            }
        }

        super.onEventMainThread(event)
    }

    override fun createListItem(receipt: ReceiptDAO): ReceiptListItem {
        return ReceiptRowFactory.createRow(context, receipt)
    }
}
