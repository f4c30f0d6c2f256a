/*
 * Hosts a WebView that loads the subclass's `surveyUrl`, intercepts link clicks for app-specific
 * hooks and opens survey items in their own screen. `onCreateView` inflates the layout and finds
 * the progress and web views, then `setupWebView` builds the hook handler, both clients and the
 * presenter, and only then is the URL loaded. Link clicks go first to `isUrlHandled`, then to the
 * hook handler, then to the client's default handling. Activity results are passed to both the
 * hook handler and the chrome client.
 */
package com.fenlevo.webview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.core.EventBusHelper
import app.core.res.LayoutIds
import app.core.res.ViewIds
import app.core.ui.BaseFragment
import app.di.AppComponentHolder
import app.ui.util.visibleOrGone as setVisibleOrGone
import com.fenlevo.network.NetworkErrorEvent
import com.fenlevo.survey.SurveyItem
import com.fenlevo.survey.SurveyLoadItemPresenter
import com.fenlevo.survey.SurveyWebViewActivity
import com.fenlevo.webview.WebViewHelper.IscWebChromeClient
import com.fenlevo.webview.WebViewHelper.IscWebViewClient

abstract class BaseWebViewFragment
    : BaseFragment(),
        WebViewUrlHandler.WebViewCallback,
        SurveyLoadItemPresenter.LoadItemView {

    // Returned as `intentDelegate`.
    private val viewState = IntentDelegateHolder.get()

    protected abstract val surveyUrl: String

    protected lateinit var progressView: View

    protected lateinit var webView: WebView
    protected lateinit var webHookViewHelper: WebViewUrlHandler
    protected lateinit var loadSurveyPresenter : SurveyLoadItemPresenter

    protected lateinit var webChromeClient: IscWebChromeClient
    protected lateinit var webViewClient: IscWebViewClient

    private fun setupWebView() {
        // The context is force-unwrapped, so this only works while the fragment is attached, as it
        // is during `onCreateView`.
        webHookViewHelper = FragmentWebHookHelper(context!!, this, this, analyticsHandler)

        WebViewHelper.setupWebView(webView)

        // Launching through the fragment makes results arrive in this fragment's
        // `onActivityResult`, which passes them back to the client.
        webChromeClient = object : IscWebChromeClient(context) {
            override fun startActivityForResult(intent: Intent, requestCode: Int) {
                this@BaseWebViewFragment.startActivityForResult(intent, requestCode)
            }
        }
        webViewClient = object : IscWebViewClient(progressView) {
            // An HTTP forbidden response is posted as a `NetworkErrorEvent` on the event bus.
            override fun onHttpForbidden() {
                EventBusHelper.post(NetworkErrorEvent())
            }

            // The first handler that returns true stops the chain. With no activity attached it
            // returns false, so the WebView loads the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                    (activity?.let {
                        isUrlHandled(url) ||
                                webHookViewHelper.handleUrl(url) ||
                                super.shouldOverrideUrlLoading(view, url)
                    } ?: false)
        }
        webView.webChromeClient = webChromeClient
        webView.webViewClient = webViewClient

        val appComponent = AppComponentHolder.getComponent()
        // The presenter is tied to this fragment's lifecycle and reports back through the
        // `LoadItemView` methods below.
        loadSurveyPresenter = SurveyLoadItemPresenter(
                lifecycle,
                this,
                appComponent.userSurveyRepository
        )
    }

    protected open fun isUrlHandled(url: String): Boolean {
        return false
    }

    private fun loadSurveyUrl() {
        webView.loadUrl(surveyUrl)
    }

    protected fun scrollToTop() {
        // Posting defers the check until pending layout has run. It scrolls only when the fragment
        // is visible and not already at the top.
        webView.post {
            if (isVisible && webView.scrollY > 0) {
                webView.scrollTo(0, 0)
            }
        }
    }

    /**
     * Handles back press (manually)
     */
    fun handleBackPress(): Boolean {
        // True means the press was used for WebView history; false lets the caller handle it.
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }

    override fun showLoading(show: Boolean) {
        progressView.setVisibleOrGone(show)
    }

    override fun showError(message: String) {
        showLongToast(message)
    }

    override fun showSurveyDetails(surveyId: String) {
        loadSurveyPresenter.loadSurvey(surveyId)
    }

    override fun showItem(item: SurveyItem) {
        startActivity(SurveyWebViewActivity.createIntent(context!!, item))
    }

    override fun onPopToRoot() {
        // Reloads the last URL recorded by the client rather than the current page.
        webViewClient.reloadLastUrl(webView)
    }

    override fun onImapConnected() {
        onPopToRoot()
    }

    override fun onExtConnectResult() {
        webView.reload()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The hook handler gets only the codes, while the chrome client also gets the result data.
        webHookViewHelper.onActivityResult(requestCode, resultCode)
        webChromeClient.forwardActivityResult(requestCode, resultCode, data)
    }

    override val intentDelegate: IntentDelegate
        get() = viewState

    /**
     * Inflates the layout, sets up the WebView and loads [surveyUrl].
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(LayoutIds.fragment_webview, container, false)
        progressView = view.findViewById(ViewIds.progress)
        webView = view.findViewById(ViewIds.web_view)
        // `setupWebView` needs `progressView` and `webView` assigned, and loading must follow it
        // so the clients already intercept the first page.
        setupWebView()
        loadSurveyUrl()
        return view
    }
}
