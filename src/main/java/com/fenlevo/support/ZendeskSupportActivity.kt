/*
 * Opens the help center with the app's settings and routes its contact action to the app's own
 * contact form. launch sets the identity and packs the config, an optional ticket id and an
 * experiment flag into the intent, along with the help center UI config. onCreate reads these back
 * and opens the ticket if one was given. A successful contact form result returns through
 * onActivityResult.
 */
package com.fenlevo.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.di.AppComponentHolder
import app.core.res.StringRes
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity
import zendesk.support.request.RequestActivity

class ZendeskSupportActivity : HelpCenterActivity() {
    private lateinit var config: SupportContactConfig
    private var altRequestListFlow = false

    companion object Launcher {
        @JvmOverloads
        fun launch(context: Context, config: SupportContactConfig, ticketId: String? = "") {
            SupportHelper.configureIdentity(config)
            val intent = Intent(context, ZendeskSupportActivity::class.java).apply {
                putExtra("extra_zd_contact_configuration", config)
                // An empty ticket id, the default, is treated like null and no ticket is opened.
                if (!ticketId.isNullOrEmpty()) {
                    putExtra("extra_ticket_id", ticketId)
                }
            }
            val articleUiConfig = ViewArticleActivity.builder()
                .withContactUsButtonVisible(false)
                .config()

            val helpCenterBuilder = HelpCenterActivity.builder()
                .withCategoriesCollapsed(true)

            // When the experiment is on, the conversations menu button is hidden and the activity
            // is told to use the alternate success flow.
            val altRequestListFlow = AppComponentHolder.getComponent().featureFlags().isExperimentEnabled("ZdRequestListAlt")
            if (altRequestListFlow) {
                intent.putExtra("extra_alt_request_list_flow", altRequestListFlow)
                helpCenterBuilder.withShowConversationsMenuButton(false)
            }

            // The builder's intent is used only to take its serialized UI config, which is copied
            // into this activity's own intent under the same key.
            val uiConfig = helpCenterBuilder.intent(context, articleUiConfig.uiConfigs)
            intent.putExtra("ZENDESK_UI_CONFIG", uiConfig.getSerializableExtra("ZENDESK_UI_CONFIG"))

            context.startActivity(intent)
        }

        private fun showRequest(context: Context, requestId: String) {
            RequestActivity.builder()
                .withRequestId(requestId)
                .show(context)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code showContactZendesk uses for the contact form.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The default flow jumps to the request list; the alternate flow only shows a toast
            // naming the config's user email.
            if(!altRequestListFlow) {
                Toast.makeText(this, StringRes.zendesk_support_new_request_success_toast, Toast.LENGTH_LONG).show()
                showRequestList()

            } else {
                Toast.makeText(this, getString(StringRes.zendesk_support_new_request_success_alternate_toast, config.userEmail), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = intent.getParcelableExtra("extra_zd_contact_configuration")!!
        altRequestListFlow = intent.getBooleanExtra("extra_alt_request_list_flow", false)

        // Runs only on first creation, so recreating the activity does not open the ticket again.
        if(savedInstanceState == null) {
            intent.getStringExtra("extra_ticket_id")?.let {
                if(it.isNotEmpty()) {
                    showRequest(this, it)
                }
            }
        }
    }

    override fun showContactZendesk() {
        // Replaces the help center's contact screen with the app's form, awaiting its result under
        // request code 100.
        startActivityForResult(SupportContactActivity.createIntent(this, config), 100)
    }
}
