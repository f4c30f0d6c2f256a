/*
 * Runs the IMAP connect flow inside one fragment container. On first creation it adds the login
 * fragment and records a login visit event. The ImapConnectView methods then swap fragments in
 * that container or open the settings web view for a result. A return with result 13 clears the
 * back stack and asks the view model to poll again. While the view model's state is Loading, a
 * progress dialog stays up, and any other state dismisses it.
 */
package com.fenlevo.imap.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.di.AppComponentHolder
import app.core.res.Layouts
import app.core.res.StringRes
import app.core.res.ViewIds
import app.core.ui.BaseActivity
import app.ui.util.KeyboardUtils
import com.fenlevo.imap.AuthSettingPage
import com.fenlevo.imap.ImapConnectResult
import com.fenlevo.imap.ImapProvider
import com.fenlevo.webview.EmailConnectResult
import com.fenlevo.widgets.IscProgressDialog

class ImapConnectActivity : BaseActivity(), ImapConnectView {
    companion object {
        /**
         * The provider is read back with getSerializableExtra, so it travels as a Serializable.
         * The email may be null and is handed to the login fragment unchanged.
         */
        fun createIntent(context: Context, provider: ImapProvider, email: String?) =
            Intent(context, ImapConnectActivity::class.java).apply {
                // This literal key must match the one read in onCreate; the email uses the
                // ARG_EMAIL constant instead.
                putExtra("imap_provider", provider)
                putExtra(ARG_EMAIL, email)
            }

        private const val ARG_EMAIL = "email"
    }

    private val fragmentContainerId = ViewIds.fragment_container
    private lateinit var viewModel: ImapConnectViewModel
    private lateinit var retryProgressDialog: IscProgressDialog

    override fun showLoginFragment(provider: ImapProvider, settingPage: AuthSettingPage) {
        // Because the transaction goes on the back stack, Back returns to the previous fragment.
        // The inclusive pops elsewhere remove this entry again.
        supportFragmentManager.beginTransaction()
            .replace(fragmentContainerId, NeedActionFragment.newInstance(provider, settingPage))
            .addToBackStack(null)
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 13 from the settings web view: clear the back stack and poll again
        when (requestCode) {
            (987) -> when (resultCode) {
                13 -> {
                    // Popping from null with INCLUSIVE removes every back stack entry. That leaves
                    // the login fragment from onCreate, which was never on the back stack.
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    viewModel.pollScrape()
                }
                else -> {}
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activity_imap_connect)
        // The toolbar is optional; when it is present, the up arrow hides the keyboard and
        // finishes the activity.
        findViewById<Toolbar>(ViewIds.toolbar)?.let { t ->
            setSupportActionBar(t)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            t.setNavigationOnClickListener {
                KeyboardUtils.hideKeyboard(this)
                finish()
            }
        }

        // Created before the state observer is registered, because that observer shows and
        // dismisses this dialog.
        retryProgressDialog =
            IscProgressDialog(
                this,
                lifecycle,
                getString(StringRes.imap_background_retry_dialog),
                false,
                false
            )

        val email: String? = intent.getStringExtra(ARG_EMAIL)
        // The cast throws if the extra is missing or is not an ImapProvider.
        val provider: ImapProvider = intent.getSerializableExtra("imap_provider") as ImapProvider
        // ViewModelProviders returns the same view model across configuration changes, so the
        // factory and its provider, connector and main-looper Handler only matter on first
        // creation.
        viewModel =
            ViewModelProviders
                .of(
                    this,
                    ImapConnectViewModel.ViewModelFactory(
                        provider,
                        AppComponentHolder.getComponent().getImapConnector(),
                        Handler(Looper.getMainLooper())
                    )
                )
                .get(ImapConnectViewModel::class.java)
        // The observer is tied to this activity's lifecycle. Every state other than Loading,
        // including errors and results, dismisses the dialog.
        viewModel.state.observe(this, Observer { r ->
            when (r) {
                (ImapConnectResult.Loading) -> {
                    retryProgressDialog.show()
                }
                else -> {
                    retryProgressDialog.dismiss()
                }
            }
        })
        // Only on first creation: after recreation the fragment manager restores the fragments
        // itself, so neither the login fragment nor the analytics event is duplicated.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(fragmentContainerId, ImapLoginFragment.newInstance(provider, email))
                .commit()
            analyticsHandler.trackEvent(provider.toLoginVisitEvent())
        }
    }

    override fun openSettingsWebView(provider: ImapProvider, settingPage: AuthSettingPage) {
        // The request code must stay equal to the one checked in onActivityResult.
        startActivityForResult(
            ImapSettingsWebViewActivity.createIntent(
                this,
                provider,
                settingPage
            ),
            987
        )
    }

    override fun showConnectResult(emailConnectResult: EmailConnectResult) {
        // Clearing the back stack first means Back after the result leaves the activity instead of
        // returning to an earlier step.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(fragmentContainerId, EmailConnectResultFragment.newInstance(emailConnectResult))
            .commit()
        // The result is set without finishing, so the caller receives RESULT_OK whenever the user
        // later leaves this screen.
        setResult(Activity.RESULT_OK)
    }
}
