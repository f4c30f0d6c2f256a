/*
 * Shows an IMAP provider's settings sign-in page in a WebView, with a Done action in the toolbar.
 * newInstance puts the provider and settings page into the arguments, and onViewCreated reads them
 * back, loads provider.settingsSignInPage and installs an ImapSettingsWebClient. That client's
 * callback restyles doneButton from each JsCheckResult. doneButton is assigned only in
 * onCreateOptionsMenu, which also reads settingsPage, so the callback relies on the menu having
 * been built and the menu relies on onViewCreated having run.
 */
package com.fenlevo.imap.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.core.content.ContextCompat
import app.core.res.ColorRes
import app.core.res.DrawableIds
import app.core.res.LayoutIds
import app.core.res.MenuResources
import app.core.res.StringRes
import app.core.res.ViewIds
import app.core.ui.BaseFragment
import app.ui.util.KeyboardUtils
import com.fenlevo.imap.AuthSettingPage
import com.fenlevo.imap.ImapProvider
import com.fenlevo.imap.JsCheckResult
import com.fenlevo.webview.WebViewHelper

class ImapSettingsFragment : BaseFragment() {
    private lateinit var progressBar: View
    private lateinit var settingsWebClient: ImapSettingsWebClient
    private lateinit var doneButton: Button
    private lateinit var provider: ImapProvider
    private lateinit var settingsPage: AuthSettingPage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_imap_settings, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuResources.menu_google_webview, menu)
        // The done item uses a custom action view, so its clicks are forwarded to onOptionsItemSelected.
        val doneMenuItem = menu.findItem(ViewIds.action_done)
        val doneBtn = doneMenuItem.actionView.findViewById<Button>(ViewIds.done_button)
        doneBtn.setOnClickListener { onOptionsItemSelected(doneMenuItem) }
        // On the less-secure-app page, Done starts disabled until the web client reports a result
        // other than UNCHECKED.
        if (settingsPage == AuthSettingPage.LESS_SECURE_APP_ACCESS) {
            doneBtn.isEnabled = false
        }
        doneButton = doneBtn
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The keyboard is hidden for every item, including ones passed on to super.
        KeyboardUtils.hideKeyboard(activity)
        return when {
            item.itemId == android.R.id.home -> {
                activity?.finish()
                true
            }
            item.itemId == ViewIds.action_done -> {
                // Only the Done path sets result code 13 on the activity, while home finishes
                // without setting a result.
                activity?.setResult(13)
                activity?.finish()
                // finish() only schedules the close, so the done event is still tracked after it.
                val event = provider.toDoneClickedEvent(settingsPage)
                analyticsHandler.trackEvent(event)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // The !! and the casts throw if the fragment was not created through newInstance with both
        // keys present.
        provider = arguments!!.getSerializable("imap_provider") as ImapProvider
        settingsPage = arguments!!.getSerializable("settings_page") as AuthSettingPage

        val activity = requireActivity()
        // capitalize upper-cases only the first character, so a providerId "gmail" gives the title
        // argument "Gmail".
        activity.setTitle(getString(StringRes.imap_title_provider_login, provider.providerId.capitalize()))

        progressBar = view.findViewById(ViewIds.progress_bar)

        val webView = view.findViewById<WebView>(ViewIds.web_view)
        WebViewHelper.setupWebView(webView)

        // The callback maps UNCHECKED to disabled with greyed text, CHECKED to enabled with the
        // yellow background and black text, and ERROR to enabled with no background and white
        // text.
        settingsWebClient = ImapSettingsWebClient(webView, this, progressBar, { jsCheckResult ->
            doneButton.isEnabled = jsCheckResult != JsCheckResult.UNCHECKED
            // Resource id 0 removes the background, so every state but CHECKED shows none.
            doneButton.setBackgroundResource(if (jsCheckResult == JsCheckResult.CHECKED) DrawableIds.bg_yellow_round_rect else 0)
            val colorRes = when (jsCheckResult) {
                JsCheckResult.ERROR -> android.R.color.white
                JsCheckResult.UNCHECKED -> ColorRes.white_disabled
                JsCheckResult.CHECKED -> android.R.color.black
            }
            doneButton.setTextColor(ContextCompat.getColor(doneButton.context, colorRes))
        }, provider, settingsPage)
        webView.webViewClient = settingsWebClient
        webView.loadUrl(provider.settingsSignInPage)

        // savedInstanceState is null only on the first creation, so recreating the fragment, for
        // example on rotation, does not track a second visit.
        if (savedInstanceState == null) {
            analyticsHandler.trackEvent(provider.toSettingsVisitEvent(settingsPage))
        }
    }

    companion object {

        /**
         * The two keys here must match the ones onViewCreated reads.
         */
        fun newInstance(provider: ImapProvider, authSettingPage: AuthSettingPage): androidx.fragment.app.Fragment {
            val b = Bundle()
            b.putSerializable("imap_provider", provider)
            b.putSerializable("settings_page", authSettingPage)

            val frag = ImapSettingsFragment()
            frag.arguments = b

            return frag
        }
    }
}
