/*
 * Runs an e-commerce account connect flow in one fragment container. It picks the first screen
 * from a ConnectUiConfig built from the launch intent's URL and country code. The view model's
 * connectionState LiveData feeds handleAction, which routes each result by its type and then calls
 * resetConnection. Its dialogState shows or hides a progress dialog that cannot be cancelled. The
 * ConnectView callbacks start logins, swap between the factory and login fragments on the back
 * stack, and lead to confirmLogin. Subclasses supply the view model and build their launch intent
 * through createIntent.
 */
package com.fenlevo.webscrape.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.core.Logger
import app.core.res.LayoutRes
import app.core.res.StringRes
import app.core.res.ViewIds
import app.core.ui.BaseActivity
import app.ui.util.KeyboardUtils
import com.fenlevo.webscrape.action.ActionResult
import com.fenlevo.webscrape.action.ConnectedResult
import com.fenlevo.webscrape.action.ErrorResult
import com.fenlevo.webscrape.action.InactiveAccountResult
import com.fenlevo.webscrape.action.InvalidCredentialsResult
import com.fenlevo.webscrape.action.LoadingResult
import com.fenlevo.webscrape.action.LoggedOutResult
import com.fenlevo.webscrape.action.ScraperResult
import com.fenlevo.webscrape.action.SimpleResult
import com.fenlevo.webscrape.action.StatusResult
import com.fenlevo.widgets.IscProgressDialog

/**
 * Base activity that hosts the e-commerce connect flow and reacts to the view model's UI actions.
 */
abstract class EcommConnectActivity : BaseActivity(), ConnectView {
    companion object {

        /**
         * Read through a getter on each access; every fragment swap in this activity replaces
         * whatever sits in this container.
         */
        private val containerId: Int
            get() = ViewIds.fragment_container

        /**
         * The three extra keys written here must match the ones onCreate reads. The factory
         * travels as a Serializable extra, so subclasses pass an instance that can be serialized.
         */
        @JvmStatic
        protected fun createIntent(
            cls: Class<out EcommConnectActivity>,
            context: Context,
            url: String,
            countryCode: String,
            fragmentFactory: EcommConnectFragmentFactory
        ): Intent {
            val intent = Intent(context, cls)
            intent.putExtra("url", url)
            intent.putExtra("country_code", countryCode)
            intent.putExtra("fragment_factory", fragmentFactory)
            return intent
        }

        private fun logDebug(msg: String) {
            Logger.logDebug("EcommConnectUi", msg)
        }

        /**
         * Shared by all instances and subclasses: showFactoryFragment names its back stack entry
         * with it, and resetLoginFragment pops back to it, so changing it affects both.
         */
        @JvmStatic
        protected var backStackTag = "fragment_backstack_above_login"
    }

    protected lateinit var viewModel: EcommConnectActivityViewModel
    protected lateinit var uiConfig: ConnectUiConfig
    private lateinit var progressDialog: IscProgressDialog
    private lateinit var fragmentFactory: EcommConnectFragmentFactory

    /**
     * Called once in onCreate, before the LiveData observers are attached.
     */
    abstract fun createViewModel(): EcommConnectActivityViewModel

    /**
     * Pops the entry named backStackTag and everything above it at once, removing the factory
     * fragment pushed by showProgress. It then tells the login fragment, if one is tagged, that
     * login failed. The cast assumes that tag only ever holds an EcommLoginFragment.
     */
    private fun resetLoginFragment() {
        supportFragmentManager.popBackStackImmediate(backStackTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.findFragmentByTag("fragment_tag_login")?.let {
            val loginFragment = it as EcommLoginFragment
            loginFragment.onLoginError()
        }
    }

    protected fun showErrorDialog(messageRes: Int) {
        ErrorDialogFragment.newInstance(getString(messageRes)).show(supportFragmentManager, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutRes.activity_ecomm_connect)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { back(it) }
        val progressDialogMessage = getString(StringRes.connect_program_progress_dialog)
        // The dialog cannot be cancelled by back or outside touches, so only dialogState from the
        // view model closes it.
        progressDialog = IscProgressDialog(
            context = this,
            lifecycle = lifecycle,
            message = progressDialogMessage,
            cancelable = false,
            canceledOnTouchOutside = false
        )
        viewModel = createViewModel()
        viewModel?.let {
            it.connectionState.observe(this) { a: ScraperResult? ->
                handleAction(a)
            }
            it.dialogState.observe(this) { it ->
                updateProgressDialog(it)
            }
        }
        // A missing URL becomes an empty string, while a missing country code stays null; both go
        // into ConnectUiConfig.fromUrl.
        val urlString = intent.getStringExtra("url") ?: ""

        val countryCode = intent.getStringExtra("country_code")
        uiConfig = ConnectUiConfig.fromUrl(urlString, countryCode)
        // The cast fails if the extra is absent, so the activity must be launched with an intent
        // from createIntent.
        fragmentFactory =
            intent.getSerializableExtra("fragment_factory") as EcommConnectFragmentFactory

        //Initial activity launch
        if (savedInstanceState == null) {
            logDebug("UI starting with config: $uiConfig")
            // Skipped on recreation because the fragment manager restores the fragments that were
            // already shown.
            showInitialFragment()
        }
    }

    /**
     * Only SHOW opens the dialog; any other value, including null, dismisses it.
     */
    private fun updateProgressDialog(it: EcommConnectActivityViewModel.DialogState?) {
        if (it == EcommConnectActivityViewModel.DialogState.SHOW) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    private fun showNewConnectFragment() {
        val frag = fragmentFactory.createFragment(uiConfig.toBundle())
        showFragment(frag)
    }

    /**
     * NEW_CONNECT uses the factory's plain fragment and CONNECTED its connect fragment in check
     * mode. The two RECONNECT states open the login screen as RE_LOGIN or LOGIN. None of these go
     * on the back stack.
     */
    private fun showInitialFragment() {
        when (uiConfig.startState) {
            ConnectStartState.NEW_CONNECT -> showNewConnectFragment()
            ConnectStartState.CONNECTED -> showFactoryFragment(false, true)
            ConnectStartState.RECONNECT_EXISTING -> showLoginFragment(
                false, EcommLoginFragment.LoginType.RE_LOGIN
            )
            ConnectStartState.RECONNECT_ANY -> showLoginFragment(false, EcommLoginFragment.LoginType.LOGIN)
        }
    }

    /**
     * Every status result ends the activity. An ErrorResult shows its own message first, and a
     * LoadingResult arriving here is shown as the generic error.
     */
    protected open fun handleStateAction(state: StatusResult) {
        if (state is ErrorResult) {
            showLongToast(state.errorMessage)
        } else if (state is LoadingResult) {
            showLongToastRes(StringRes.connect_program_generic_error)
        }
        finish()
    }

    protected open fun handleUnhandledState(state: ActionResult) {
        showErrorDialog(StringRes.connect_program_ui_state_not_handled)
    }

    /**
     * Invalid credentials and an inactive account take the same path: failure analytics, the login
     * reset, then their own error dialog. A logout while loginPending is set returns to the login
     * screen; otherwise the activity shows a disconnect toast and finishes.
     */
    protected open fun handleResult(state: SimpleResult) {
        when (state) {
            is InvalidCredentialsResult -> {
                //Incorrect credentials error
                reportFailureAnalytics()
                resetLoginFragment()
                showErrorDialog(StringRes.connect_program_invalid_creds_error)
            }
            is ConnectedResult -> {
                showSuccessFragment()
                viewModel.fetchAccounts()
            }
            is InactiveAccountResult -> {
                //User has no receipt history warning
                reportFailureAnalytics()
                resetLoginFragment()
                showErrorDialog(StringRes.connect_program_no_receipts_error)
            }
            is LoggedOutResult -> {
                // Logged out response
                if (viewModel.loginPending) {
                    showLoginFragment(false, EcommLoginFragment.LoginType.LOGIN)
                } else {
                    val msg = getString(
                        StringRes.connect_program_disconnect_success_toast,
                        uiConfig.provider.toBrandName()
                    )
                    showLongToast(msg)
                    finish()
                }
            }
        }
    }

    /**
     * Null values are ignored. The type checks run in order, so a result that is both a
     * StatusResult and another kind goes to handleStateAction. resetConnection runs after each
     * non-null result is handled.
     */
    private fun handleAction(action: ScraperResult?) {
        if (action == null) return
        logDebug("Handling UiAction: ${action.javaClass.simpleName}")
        when (action) {
            is StatusResult -> handleStateAction(action)
            is ActionResult -> handleUnhandledState(action)
            is SimpleResult -> handleResult(action)
        }
        viewModel?.resetConnection()
    }

    /**
     * Calls confirmLogin with the flag: onConnectSuccess passes true, and the disconnect dialog
     * uses the default false.
     */
    private fun startUserLogout(completeActivity: Boolean = false) {
        viewModel.confirmLogin(completeActivity)
    }

    /**
     * Pops the whole back stack, which is asynchronous unlike resetLoginFragment, then shows the
     * success screen. It sends the provider's success event only when one is defined.
     */
    private fun showSuccessFragment() {
        // Clear the whole back stack before showing the success screen
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        val frag = ConnectSuccessFragment.FACTORY.newInstance(uiConfig.toBundle())
        showFragment(frag, "fragment_tag_success")

        uiConfig.provider.toAnalyticsNameSuccess()?.let {
            analyticsHandler.trackEvent(it)

        }
    }

    /**
     * Pushes the factory fragment in non-check mode under backStackTag, so a later failure can pop
     * back to the entry below it.
     */
    override fun showProgress() {
        showFactoryFragment(true, false)
    }

    private fun reportFailureAnalytics() {
        uiConfig.provider.toAnalyticsNameFailure()?.let {
            analyticsHandler.trackEvent(it)
        }
    }

    /**
     * The login fragment is pushed on top with no back stack name.
     */
    override fun hideProgress() {
        showLoginFragment(true, EcommLoginFragment.LoginType.LOGIN)
    }

    private fun showFactoryFragment(
        addToBackStack: Boolean, isCheck: Boolean
    ) {
        val factoryBundle = uiConfig.toBundle()
        val frag = fragmentFactory.createFragmentForConnect(factoryBundle, isCheck)
        showFragment(frag, null, addToBackStack, backStackTag)
    }

    /**
     * Uses replace, so the previous fragment in the container is removed. The commit is
     * asynchronous and runs after this method returns.
     */
    protected fun showFragment(
        fragment: Fragment, tag: String? = null, addToBackStack: Boolean = false, name: String? = null
    ) {
        val trans = supportFragmentManager.beginTransaction()
        trans.replace(containerId, fragment, tag)
        if (addToBackStack) {
            trans.addToBackStack(name)
        }
        trans.commit()
    }

    /**
     * Tagged so resetLoginFragment can find it later; the provider, country code and login ID all
     * come from uiConfig.
     */
    private fun showLoginFragment(addToBackStack: Boolean, type: EcommLoginFragment.LoginType) {
        val frag = EcommLoginFragment.Factory.newInstance(
            uiConfig.provider, uiConfig.county.countryCode, uiConfig.loginId, type
        )
        showFragment(frag, "fragment_tag_login", addToBackStack)
    }

    override fun onConnectSuccess() {
        startUserLogout(true)
    }

    /**
     * Hides the keyboard before starting the login.
     */
    override fun submitCredentials(loginId: String, loginPass: String) {
        KeyboardUtils.hideKeyboard(this)
        viewModel.login(loginId, loginPass)
    }

    /**
     * Asks for confirmation. Cancel only closes the dialog, and Disconnect goes on to
     * startUserLogout with completeActivity false.
     */
    override fun onConnectFailed() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(
            getString(
                StringRes.connect_program_revoke_dialog, uiConfig.provider.toBrandName()
            )
        )
        builder.setNegativeButton(android.R.string.cancel) { di, _ ->
            di.dismiss()
        }
        builder.setPositiveButton(StringRes.disconnect) { di, which ->
            di.dismiss()
            startUserLogout()
        }
        builder.show()
    }

}
