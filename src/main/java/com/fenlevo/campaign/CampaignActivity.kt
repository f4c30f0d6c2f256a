/*
 * Shows one campaign passed in the launch intent, with the headline as text and the body as HTML
 * in a WebView. Delete asks CampaignRepository to redeem the item. The answer comes back as a
 * CampaignDeleteEvent on the event bus, which this screen receives only between onStart and
 * onStop. On success it finishes with the item as the result; on failure it enables the button
 * again and shows the message.
 */
package com.fenlevo.campaign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.EventBusHelper
import app.account.CampaignRepository
import app.di.AppComponentHolder
import app.core.res.LayoutIds
import app.core.res.ViewIds
import app.core.ui.BaseActivity
import app.ui.util.Navigation
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CampaignActivity : BaseActivity() {
    private lateinit var campaignsApi: CampaignRepository
    private lateinit var campaignItem : CampaignItem
    private lateinit var deleteButton: View

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(LayoutIds.activity_campaign)
		val headlineView = findViewById<TextView>(ViewIds.campaign_headline)
		val bodyView = findViewById<WebView>(ViewIds.campaign_body)

		val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
		val doneButton = findViewById<View>(ViewIds.campaign_done_button)
		deleteButton = findViewById(ViewIds.campaign_delete)

		setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
		// The toolbar's up arrow and the done button both call the same back(View) handler.
		toolbar.setNavigationOnClickListener(View.OnClickListener { this.back(it) })

        campaignsApi = AppComponentHolder.getComponent().campaignRepository()
        // The extra must be set, as createIntent does, because it fills a non-null lateinit field.
        campaignItem = intent.getParcelableExtra(EXTRA_CAMPAIGN_ITEM)
		headlineView.text = campaignItem.headline

		bodyView.webViewClient = object : WebViewClient() {
			override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
				return if (url.contains("market://")) {
					Navigation.openPlayStore(this@CampaignActivity)
					true
				} else {
					super.shouldOverrideUrlLoading(view, url)
				}
			}
		}
		// The body is loaded as inline HTML data with a UTF-8 charset.
		bodyView.loadData(campaignItem.body, "text/html; charset=utf-8", "UTF-8")

		deleteButton.setOnClickListener {
			deleteCampaign(campaignItem)
		}

		doneButton.setOnClickListener(View.OnClickListener { this.back(it) })
	}

	private fun finishWithResult() {
		val intent = Intent()
		intent.putExtra(EXTRA_CAMPAIGN_ITEM, campaignItem)
		// The caller gets result code 100 and the same campaign item in the extra.
		setResult(100, intent)
		finish()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEventMainThread(campaignDeleteEvent: CampaignDeleteEvent) {
        // On failure the button is enabled again so delete can be retried; a null message shows an
        // empty toast.
        if (campaignDeleteEvent.isSuccess) {
            finishWithResult()
		} else {
            deleteButton.isEnabled = true
            showShortToast(campaignDeleteEvent.message.orEmpty())
		}
	}

    override fun onStart() {
        super.onStart()
        // Events posted while the activity is stopped are not delivered to this screen.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    private fun deleteCampaign(campaignItem: CampaignItem) {
        // Stays disabled until a CampaignDeleteEvent arrives, so a second tap cannot send another
        // request.
        deleteButton.isEnabled = false
        campaignsApi.redeemCampaign(campaignItem)
    }

	companion object FACTORY {
		private const val EXTRA_CAMPAIGN_ITEM = "campaign_item"

		/**
		 * Builds the intent in the form that onCreate reads.
		 */
		fun createIntent(context: Context, campaignItem: CampaignItem): Intent {
			val intent = Intent(context, CampaignActivity::class.java)
			intent.putExtra(EXTRA_CAMPAIGN_ITEM, campaignItem)
			return intent
		}
	}
}
