/*
 * Hosts a configured web page inside an activity. Callers build an Intent through the companion
 * factories, which parcel a WebViewActivityConfig into the extras. onCreate reads that config
 * back, sets up the toolbar, installs the web clients and then loads the first page. Navigation
 * requests from the page go through the subclass hook shouldInterceptUrl, then the web hook
 * handler, then the base client. Callbacks from the hook handler either close the activity or open
 * a survey. Activity results are forwarded to both the hook handler and the chrome client.
 */
package com.fenlevo.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.R
import app.di.AppComponentHolder
import com.fenlevo.permissions.BasePermissionActivity
import app.core.util.appName
import app.ui.util.visibleOrGone as setVisibleOrGone
import com.fenlevo.network.NetworkConfig
import com.fenlevo.network.NetworkParams
import com.fenlevo.survey.SurveyItem
import com.fenlevo.survey.SurveyLoadItemPresenter
import com.fenlevo.survey.SurveyWebViewActivity
import com.fenlevo.webview.WebViewHelper.IscWebChromeClient
import com.fenlevo.webview.WebViewHelper.IscWebViewClient

/**
 * This activity provides a wrapper around a webview, shows the configured title
 * in the top bar and prepends the web root to the provided url when loading for
 * the first time, unless the url is already a full url.
 */
open class WebViewActivity : BasePermissionActivity(), WebViewUrlHandler.WebViewCallback, SurveyLoadItemPresenter.LoadItemView {

    protected lateinit var toolbar: Toolbar
    protected lateinit var progressView: View
    protected lateinit var webView: WebView

    protected lateinit var webChromeClient: IscWebChromeClient
    protected lateinit var webViewClient: IscWebViewClient

    protected lateinit var webHookHelper: WebViewUrlHandler
    protected lateinit var loadSurveyPresenter: SurveyLoadItemPresenter
    protected lateinit var webViewActivityConfig: WebViewActivityConfig

    /**
     * Created once per activity instance and exposed through the intentDelegate override.
     */
    private val stateStore: IntentDelegate = IntentDelegateHolder.create()

    /**
     * The toolbar's up button routes here; subclasses can override it to do more than finish.
     */
    protected open fun exit() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_webview)

        toolbar = findViewById(R.id.toolbar)
        webView = findViewById(R.id.webview)
        progressView = findViewById(R.id.progress)
        // The extra is only put there by the companion factories, so the activity must be launched
        // through one of them; title, first url and back behaviour all read this config.
        webViewActivityConfig = intent.getParcelableExtra(EXTRA_WEB_VIEW_CONFIG)
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = webViewActivityConfig.title
        }

        toolbar.setNavigationOnClickListener { exit() }

        // setupWebView must run before loadInitialUrl so that the clients and hook helper are in
        // place when the first page starts loading.
        setupWebView()
        loadInitialUrl()
    }

    /**
     * Subclasses return true to consume a URL before the hook handler or base client see it.
     */
    protected open fun shouldInterceptUrl(url: String) = false

    private fun setupWebView() {
        webHookHelper = ActivityWebHookHelper(this, this, analyticsHandler)

        WebViewHelper.setupWebView(webView)
        webChromeClient = object : IscWebChromeClient(this) {
            override fun startActivityForResult(intent: Intent, requestCode: Int) {
                this@WebViewActivity.startActivityForResult(intent, requestCode)
            }
        }
        webViewClient = object : IscWebViewClient(progressView) {
            override fun onHttpForbidden() {
                NetworkConfig.globalEventListener.onForbidden(this@WebViewActivity)
            }

            // Short-circuits in this order; once one handler returns true, the later ones are
            // skipped and the WebView does not load the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return shouldInterceptUrl(url) || webHookHelper.handleUrl(url) || super.shouldOverrideUrlLoading(view, url)
            }
        }

        webView.webChromeClient = webChromeClient
        webView.webViewClient = webViewClient

        // The presenter is bound to this activity's lifecycle and reports back through
        // showLoading, showItem and showError.
        loadSurveyPresenter = SurveyLoadItemPresenter(lifecycle, this, AppComponentHolder.getComponent().userSurveyRepository)
    }

    private fun loadInitialUrl() {
        val relativeUrl = webViewActivityConfig.url
        // Example: with isFullUrl false, url "help/faq" becomes webRoot directly followed by
        // "help/faq", with no separator added, so the root and the url must agree on slashes. The
        // common query params are appended in both cases.
        val root = if (webViewActivityConfig.isFullUrl) relativeUrl else "${NetworkConfig.webRoot}${relativeUrl}"
        webView.loadUrl(NetworkParams.appendQueryParams(root, NetworkParams.getCommonParams(applicationContext)))
    }

    override fun showLoading(show: Boolean) {
        progressView.setVisibleOrGone(show)
    }

    override fun showItem(item: SurveyItem) {
        startActivity(SurveyWebViewActivity.createIntent(this, item))
    }

    override fun showError(message: String) {
        showLongToast(message)
    }

    override fun showSurveyDetails(surveyId: String) {
        loadSurveyPresenter.loadSurvey(surveyId)
    }

    /**
     * Returns result code 200 to the caller before closing.
     */
    override fun onPopToRoot() {
        setResult(200)
        finish()
    }

    override fun onImapConnected() {
        finish()
    }

    override fun onExtConnectResult() {
        finish()
    }

    override val intentDelegate: IntentDelegate
        get() = stateStore

    /**
     * Every result goes to both the hook helper and the chrome client; this method does not filter
     * by request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webHookHelper.onActivityResult(requestCode, resultCode)
        webChromeClient.forwardActivityResult(requestCode, resultCode, data)
    }

    /**
     * With keepBackHistory set, Back steps through the page history and closes the activity only
     * when there is nothing left to go back to. Without it, Back closes the activity at once.
     */
    override fun onBackPressed() {
        if (webViewActivityConfig.keepBackHistory) {
            if (webView.canGoBack()) {
                webView.goBack()
                return
            }
        }

        super.onBackPressed()
    }

    companion object {
        private const val EXTRA_WEB_VIEW_CONFIG = "webview_config"

        @JvmStatic
        @JvmOverloads
        fun createIntentFull(context: Context, url: String, title: String, shouldManageHistory: Boolean = false, isFullUrl: Boolean = false): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_WEB_VIEW_CONFIG, WebViewActivityConfig(url, title, shouldManageHistory, isFullUrl))
            return intent
        }

        @JvmStatic
        fun createIntentForView(context: Context, url: String, v: View): Intent {
            var title = context.appName
            if (v is TextView) {
                val txt = v.text
                if (txt != null && txt.isNotEmpty()) {
                    title = v.text.toString()
                }
            }

            return createIntentFull(context, url, title)
        }
    }
}
