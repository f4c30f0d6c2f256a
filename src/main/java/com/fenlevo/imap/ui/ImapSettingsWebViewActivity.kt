/*
 * Hosts ImapSettingsFragment for a given provider and settings page, as opened for a result by
 * ImapConnectActivity.openSettingsWebView. It slides in from the right on creation and slides back
 * out on finish. The extras are read only on first creation, because a recreated activity gets its
 * fragment back from the fragment manager.
 */
package com.fenlevo.imap.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.core.res.AnimResources
import app.core.res.Layouts
import app.core.res.ViewIds
import app.core.ui.BaseActivity
import com.fenlevo.imap.AuthSettingPage
import com.fenlevo.imap.ImapProvider

class ImapSettingsWebViewActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context, provider: ImapProvider, settingPage: AuthSettingPage) =
            Intent(context, ImapSettingsWebViewActivity::class.java).apply {
                // These keys must match the ones read in onCreate; the provider key is the same
                // literal ImapConnectActivity uses.
                putExtra(ARG_SETTINGS_PAGE, settingPage)
                putExtra("imap_provider", provider)
            }

        private const val ARG_SETTINGS_PAGE = "settings_page"
    }

    /**
     * Overriding finish applies the exit animation to every close that goes through finish().
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AnimResources.slide_in_left_full, AnimResources.slide_out_right_full)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition runs before setContentView. finish reverses it with the matching left and
        // right slides.
        overridePendingTransition(AnimResources.slide_in_right_full, AnimResources.slide_out_left_full)
        setContentView(Layouts.activity_imap_settings_webview)

        findViewById<Toolbar>(ViewIds.toolbar)?.let { t ->
            setSupportActionBar(t)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // On recreation the restored fragment is reused, so adding again here would put a second
        // fragment in the container.
        if (savedInstanceState == null) {
            val provider = intent.getSerializableExtra("imap_provider") as ImapProvider
            val page = intent.getSerializableExtra(ARG_SETTINGS_PAGE) as AuthSettingPage
            supportFragmentManager.beginTransaction()
                .add(ViewIds.fragment_container, ImapSettingsFragment.newInstance(provider, page))
                .commit()
        }
    }
}
