/*
 * Web view screen for a survey that can also overlay the images of a linked receipt. onCreate
 * reads the receipt id extra and builds the receipt presenter, and the options menu shows the
 * images button only for a positive id. Tapping that button asks the presenter for images, and the
 * presenter answers through showImages. That adds a tagged fragment on the back stack and switches
 * the toolbar into preview mode. Back or exit first removes the fragment and restores the web view
 * title before the screen itself can close.
 */
package com.fenlevo.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import app.core.R
import app.di.AppComponentHolder
import com.fenlevo.receipts.ReceiptImageFragment
import com.fenlevo.webview.WebViewActivity
import com.fenlevo.webview.WebViewActivityConfig

class SurveyWebViewActivity : WebViewActivity(), SurveyLoadReceiptPresenter.View {

    private lateinit var imageButton: MenuItem
    private lateinit var fragmentContainer: View
    private lateinit var loadReceiptPresenter: SurveyLoadReceiptPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBar = supportActionBar
        actionBar?.setHomeAsUpIndicator(R.drawable.material_back_btn_white)

        fragmentContainer = findViewById(R.id.image_fragment_container)
        // A missing extra yields -1, which hides the images button in onCreateOptionsMenu.
        val receiptId = intent.getIntExtra("receipt_id", -1)
        loadReceiptPresenter = SurveyLoadReceiptPresenter(
            lifecycle,
            receiptId,
            this,
            AppComponentHolder.getComponent().receiptDao()
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_webview_survey, menu)
        imageButton = menu.findItem(R.id.receipt_images).apply {
            // Ids of zero or below, including the -1 default, mean no receipt is attached.
            val hasReceipt = loadReceiptPresenter.receiptId > 0
            isVisible = hasReceipt
            isEnabled = hasReceipt
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.receipt_images) {
            loadReceiptPresenter.loadReceiptImages()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun showImages(urls: ArrayList<String>) {
        // The title is a plural string chosen by image count, so a single url picks the singular
        // form.
        updateToolbar(true, resources.getQuantityString(R.plurals.receipt_images, urls.size))
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val fragment = ReceiptImageFragment.newInstance(urls)
        // The "receipt_image" tag is how exit and onBackPressed detect that the preview is open.
        ft.add(R.id.image_fragment_container, fragment, "receipt_image")
        ft.addToBackStack(null)
        ft.commit()
    }

    override fun exit() {
        val fm = supportFragmentManager
        // While the preview is open, exit only closes it and the survey page stays.
        if (fm.findFragmentByTag("receipt_image") != null) {
            onBackPressed()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        if (fm.findFragmentByTag("receipt_image") != null) {
            updateToolbar(false, webViewActivityConfig.title)
            fm.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Switches between preview mode and normal mode. Preview mode shows the dismiss icon, hides
     * the images button and makes the container white and clickable; normal mode reverses each of
     * these. imageButton is lateinit, so the options menu must be created before this runs.
     */
    private fun updateToolbar(previewing: Boolean, title: String?) {
        val action = supportActionBar
        if (action != null) {
            action.setHomeAsUpIndicator(if (previewing) R.drawable.dismiss else R.drawable.material_back_btn_white)
            action.title = title
        }
        imageButton.apply {
            isVisible = !previewing
            isEnabled = !previewing
        }
        fragmentContainer.apply {
            isClickable = previewing
            setBackgroundColor(ContextCompat.getColor(this@SurveyWebViewActivity, if (previewing) android.R.color.white else android.R.color.transparent))
        }
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context, surveyItem: SurveyItem): Intent {
            val configBundle = WebViewActivityConfig(surveyItem.url, surveyItem.title, true, true)
            val intent = Intent(context, SurveyWebViewActivity::class.java)
            intent.putExtra("webview_config", configBundle)
            // The receipt id travels as its own extra so that onCreate can read it apart from the
            // web view config.
            intent.putExtra("receipt_id", surveyItem.receiptId)
            return intent
        }
    }
}
