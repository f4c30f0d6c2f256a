package com.fenlevo.shoparoo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.account.AdvertisingIdHelper
import app.core.EventBusHelper
import app.core.ui.BaseActivity
import app.di.AppComponentHolder
import app.ui.util.Navigation
import com.fenlevo.shoparoo.amazon.EarnFragment
import com.fenlevo.shoparoo.appcomponent.getAppComponent
import com.fenlevo.shoparoo.charity.ChangeGradeFragment
import com.fenlevo.network.ForbiddenEvent
import com.fenlevo.network.ForceUpgradeDialogFactory
import com.fenlevo.network.MaintenanceDialogFactory
import com.fenlevo.network.NetworkConfig
import com.fenlevo.shoparoo.feed.HomeFragment
import com.fenlevo.shoparoo.rater.Rater
import com.fenlevo.shoparoo.receipts.ReceiptCaptureActivity
import com.fenlevo.shoparoo.receipts.ReceiptSearchActivity
import com.fenlevo.shoparoo.receipts.ReceiptUploadFragment
import com.fenlevo.shoparoo.settings.SettingsActivity
import com.fenlevo.survey.MicroSurveyActivity
import com.fenlevo.survey.QuickTripActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import fenlevo.shoparoo.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hosts the three tab fragments, each kept under its tab's name as tag. deep_link "camera" opens
 * the receipt camera, "receipts_list_page" the receipts tab. A finished capture starts the upload
 * on the receipts tab and then the micro survey when one is due, else the quick trip survey.
 * While started it shows the server's force-upgrade and maintenance answers, and a 403 logs out.
 */
class MainTabActivity : BaseActivity(), MainTabNavigator {

    enum class Tab(@IdRes val itemId: Int) {
        HOME(R.id.tab_home), RECEIPTS(R.id.tab_receipts), EARN(R.id.tab_earn)
    }

    /**
     * Implemented by the tab fragments; tapping the tab that is already selected calls refresh().
     */
    interface ScrollToTopListener {
        fun refresh()
    }

    private lateinit var tabBar: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_tab)
        tabBar = findViewById(R.id.tab_bar)
        tabBar.setOnNavigationItemSelectedListener { item -> showTab(tabFor(item)); true }
        tabBar.setOnNavigationItemReselectedListener { item ->
            (supportFragmentManager.findFragmentByTag(tabFor(item).name) as? ScrollToTopListener)?.refresh()
        }
        if (savedInstanceState == null) {
            val deepLink = intent.getStringExtra(EXTRA_DEEP_LINK)
            showTab(if (deepLink == DEEP_LINK_RECEIPTS) Tab.RECEIPTS else Tab.HOME)
            if (deepLink == DEEP_LINK_CAMERA) openCamera()
            Rater.promptIfDue(this)
            AdvertisingIdHelper.sendAdIdForCurrentUser()
            // Loads the home data and every board the home cards open, so a first tap finds them.
            getAppComponent().getWebViewFactory().refreshMyActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ForceUpgradeDialogFactory) = showErrorEvent(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MaintenanceDialogFactory) = showFatalError(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ForbiddenEvent) {
        if (!isFinishing) NetworkConfig.globalEventListener.onForbidden(this)
    }

    private fun tabFor(item: MenuItem) = Tab.values().first { it.itemId == item.itemId }

    private fun showTab(tab: Tab) {
        // Fragments added over the tabs are dropped first.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val fragment = supportFragmentManager.findFragmentByTag(tab.name) ?: when (tab) {
            Tab.HOME -> HomeFragment()
            Tab.RECEIPTS -> ReceiptUploadFragment()
            Tab.EARN -> EarnFragment()
        }
        Navigation.showFragment(this, R.id.main_tab_container, fragment, tab.name)
        selectTab(tab)
    }

    /**
     * Only marks the tab in the bar; the tab fragments call this when they are shown.
     */
    override fun selectTab(tab: Tab) {
        tabBar.menu.findItem(tab.itemId).isChecked = true
    }

    /**
     * Shows the fragment over the tabs; back returns to the tab.
     */
    override fun addFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filterNot { it.isHidden }.forEach { transaction.hide(it) }
        transaction.add(R.id.main_tab_container, fragment).addToBackStack(null).commit()
    }

    /**
     * The home tab's "select a grade": shows the grade list over the tabs.
     */
    override fun refresh() {
        addFragment(ChangeGradeFragment())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main_tab, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_camera -> openCamera()
            R.id.action_search -> com.fenlevo.receipts.list.ReceiptSearchActivity.start(this, ReceiptSearchActivity::class.java, false)
            R.id.action_sort -> com.fenlevo.receipts.list.ReceiptSearchActivity.start(this, ReceiptSearchActivity::class.java, true)
            R.id.action_settings -> startActivity(SettingsActivity.intentFor(this))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun openCamera() {
        startActivityForResult(ReceiptCaptureActivity.createIntent(this), REQUEST_CAPTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CAPTURE || resultCode != Activity.RESULT_OK) return
        getAppComponent().networkClient().start()
        showTab(Tab.RECEIPTS)
        // The country is fixed to US, as for the connect screens.
        startActivity(if (AppComponentHolder.getComponent().microSurveyManager().checkSurveyData())
            Intent(this, MicroSurveyActivity::class.java).putExtra("country_code", "US")
        else
            Intent(this, QuickTripActivity::class.java))
    }

    companion object {
        const val EXTRA_DEEP_LINK = "deep_link"
        private const val DEEP_LINK_CAMERA = "camera"
        private const val DEEP_LINK_RECEIPTS = "receipts_list_page"
        private const val REQUEST_CAPTURE = 1

        @JvmStatic
        fun intentFor(context: Context): Intent = Intent(context, MainTabActivity::class.java)
    }
}
