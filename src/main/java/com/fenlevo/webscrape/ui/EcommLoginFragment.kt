/*
 * Shows a sign-in form for a shopping provider in one of three modes, chosen by the "login_type"
 * argument: a first sign-in, a re-sign-in with a fixed email, or a captcha answer. onAttach takes
 * the host as ConnectView, onCreate reads the arguments for analytics, and onViewCreated finds the
 * views and calls bindArguments, which updateArguments can call again later with a new Bundle.
 * Each submission disables the connect button and goes to the host, and onLoginError lets the host
 * re-enable the form.
 */
package com.fenlevo.webscrape.ui

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.res.DrawableIds
import app.core.res.LayoutIds
import app.core.res.StringRes
import app.core.res.ViewIds
import app.core.ui.BaseFragment
import app.ui.util.DimensionUtils
import app.ui.util.KeyboardUtils
import app.ui.util.gone
import app.ui.util.requireArgs
import app.ui.util.visible
import com.fenlevo.model.countryForCode
import com.fenlevo.webscrape.model.EcommProvider
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

/**
 * This fragment is for prompting device users to either:
 *  - sign into a website
 *  - re-sign into a website
 *  - enter the text shown in a captcha
 */
class EcommLoginFragment : BaseFragment() {

    /**
     * Stored in the arguments as a Serializable. It picks the branch that runs in bindArguments
     * and decides whether whitespace is stripped from the email.
     */
    enum class LoginType {
        /** Display UI for users to sign in */
        LOGIN,

        /** Display UI for users to re-sign into an already logged in website (this email is locked) */
        RE_LOGIN,

        /** Display UI for users to verify captcha */
        CAPTCHA
    }

    /**
     * The attached host activity. It receives credentials, captcha answers and the start-over and
     * more-info clicks.
     */
    private lateinit var sessionHandler: ConnectView
    private lateinit var logoView: ImageView
    private lateinit var headerText: TextView
    private lateinit var errorHeaderText: TextView
    private lateinit var emailHeaderText: TextView
    private lateinit var startOverButton: View
    private lateinit var moreInfoButton: View
    private lateinit var connectButton: Button
    private lateinit var emailEdit: EditText
    private lateinit var passwordEdit: EditText
    private lateinit var captchaContainer: View
    private lateinit var captchaImage: ImageView
    private lateinit var captchaEdit: EditText

    /**
     * Both fields are set in bindArguments before any submit listener is installed, so the submit
     * methods can read them.
     */
    private lateinit var loginType: LoginType
    /**
     * This is "" when the argument is missing, because createArguments leaves it out when empty.
     * It is sent unchanged with captcha submissions only.
     */
    private lateinit var actionDataJson: String

    /**
     * Used by LOGIN and RE_LOGIN. The CAPTCHA branch puts its own connect listener in place
     * instead.
     */
    private fun setupSubmitListeners() {
        passwordEdit.imeOptions = EditorInfo.IME_ACTION_DONE
        passwordEdit.setOnEditorActionListener { _, id: Int, _: KeyEvent? ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                submitCredentialLogin()
                // Returns true only for Done, which consumes the event. Other actions return false
                // so the default handling still runs.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        connectButton.setOnClickListener {
            submitCredentialLogin()
        }
    }

    /**
     * Unlike the credential path, these values are not trimmed. All three fields must be
     * non-empty.
     */
    private fun submitCaptchaLogin() {
        val email = emailEdit.text.toString()
        val password = passwordEdit.text.toString()
        val captcha = captchaEdit.text.toString()

        if (email.isNotEmpty() && password.isNotEmpty() && captcha.isNotEmpty()) {
            // The button is disabled before the hand-off, so repeated taps cannot send duplicate
            // submissions.
            onVisibilityChanged(false)
            sessionHandler.submitLogin(email, password, captcha, actionDataJson)
        } else {
            // An empty field shows a toast and leaves the button enabled, so the user can try
            // again.
            showShortToastRes(StringRes.connect_program_login_missing_credentials_error)
        }
    }

    private fun submitCredentialLogin() {
        val email = emailEdit.text.toString().trim()
        val password = passwordEdit.text.toString().trim()

        if (email.isNotEmpty() && password.isNotEmpty()) {
            val cleanedEmail = if (loginType == LoginType.LOGIN) {
                email.replace("\\s".toRegex(), "").also(emailEdit::setText)
            } else {
                email
            }

            onVisibilityChanged(false)
            sessionHandler.submitCredentials(cleanedEmail, password)
        } else {
            showShortToastRes(StringRes.connect_program_login_missing_credentials_error)
        }
    }

    /**
     * Called by the host after a failed submission. It re-enables the button and clears only the
     * password, so the email and captcha text stay in place.
     */
    fun onLoginError() {
        onVisibilityChanged(true)
        passwordEdit.setText("")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ConnectView, or this cast throws a
        // ClassCastException when the fragment is attached.
        sessionHandler = context as ConnectView
    }

    /**
     * The arguments are read here only for analytics. An event is tracked only when
     * toAnalyticsNameVisited returns non-null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val provider = requireArgs().getSerializable("provider") as EcommProvider
        val loginType = requireArgs().getSerializable("login_type") as LoginType

        // Inside this lambda, provider is the value returned by toAnalyticsNameVisited, not the
        // EcommProvider.
        provider.toAnalyticsNameVisited()?.let { provider ->
            analyticsHandler.trackEventWithAttribute(provider, "Status", loginType.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_ecomm_login, container, false)
    }

    override fun onPause() {
        // Hides the soft keyboard whenever the fragment leaves the foreground.
        KeyboardUtils.hideKeyboard(requireActivity())
        super.onPause()
    }

    /**
     * The lateinit view fields are usable only after this runs. bindArguments must come last
     * because it writes to them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logoView = view.findViewById(ViewIds.brand_logo)
        headerText = view.findViewById(ViewIds.header_text)
        errorHeaderText = view.findViewById(ViewIds.error_header)
        emailHeaderText = view.findViewById(ViewIds.email_header)
        emailEdit = view.findViewById(ViewIds.email)
        passwordEdit = view.findViewById(ViewIds.password)
        connectButton = view.findViewById(ViewIds.connect_btn)
        startOverButton = view.findViewById<View>(ViewIds.start_over_btn).apply {
            setOnClickListener {
                // Start over passes control back to the host through onConnectSuccess.
                sessionHandler.onConnectSuccess()
            }
        }
        moreInfoButton = view.findViewById<View>(ViewIds.more_info_btn).apply {
            setOnClickListener {
                sessionHandler.showProgress()
            }
        }
        captchaContainer = view.findViewById(ViewIds.captcha_container)
        captchaEdit = view.findViewById(ViewIds.captcha_text)
        captchaImage = view.findViewById(ViewIds.captcha_image)

        bindArguments(requireArgs())
    }

    /**
     * Reads every argument and applies the matching mode to the views. It is safe to call many
     * times, because each branch sets the visibility of every view it toggles.
     */
    private fun bindArguments(args: Bundle) {
        val provider = args.getSerializable("provider") as EcommProvider
        val countryCode = args.getString("country_code")
        val email = args.getString("login_id")
        loginType = args.getSerializable("login_type") as LoginType
        actionDataJson = args.getString("action_data_json", "")
        val captchaUrl = args.getString("captcha_url", "")

        // A Bundle passed through updateArguments is copied into the fragment's own arguments, so
        // a recreated fragment binds the latest state. The provider is not copied, so the original
        // provider stays. Empty strings are stored here, which bindArguments treats the same as
        // missing ones.
        if (args != requireArgs()) {
            requireArgs().apply {
                putString("country_code", countryCode)
                putString("login_id", email)
                putSerializable("login_type", loginType)
                putString("action_data_json", actionDataJson)
                putString("captcha_url", captchaUrl)
            }
        }

        // With no view yet, or after it is destroyed, the values are only stored. onViewCreated
        // binds them later.
        if (view == null) return

        val resId = when(provider) {
            EcommProvider.AMAZON -> DrawableIds.logo_amazon_lg
            EcommProvider.KROGER -> DrawableIds.kroger_connect_logo
            else -> 0
        }
        logoView.setImageResource(resId)

        val providerName = provider.toBrandName()

        emailHeaderText.text = getString(StringRes.connect_program_login_email_header, providerName)

        when (loginType) {
            LoginType.LOGIN -> {
                headerText.visible()
                moreInfoButton.visible()
                errorHeaderText.gone()
                startOverButton.gone()
                captchaContainer.gone()

                val context = requireContext()
                // The displayed domain depends on both the provider and the country parsed from
                // the country code.
                val domain = provider.toDomainName(context, countryForCode(countryCode))
                headerText.text = getString(StringRes.connect_program_login_header, domain)

                // LOGIN shows an empty, editable email field.
                setEmailMode(emailMode = false)
                setupSubmitListeners()
            }
            LoginType.RE_LOGIN -> {
                headerText.gone()
                moreInfoButton.gone()
                errorHeaderText.visible()
                startOverButton.visible()
                captchaContainer.gone()

                errorHeaderText.text = getString(StringRes.connect_program_login_reconnect_desc, providerName)
                // RE_LOGIN shows the stored email as read-only.
                setEmailMode(emailMode = true, text = email)
                setupSubmitListeners()
            }
            LoginType.CAPTCHA -> {
                headerText.gone()
                moreInfoButton.gone()
                errorHeaderText.visible()
                startOverButton.gone()
                captchaContainer.visible()

                errorHeaderText.setText(StringRes.connect_program_login_captcha_error_header)
                setEmailMode(emailMode = true, text = email)
                // The memory cache is neither read nor written, so a new captcha served from the
                // same URL is always fetched fresh.
                Picasso.with(requireContext()).load(captchaUrl).apply {
                    memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    into(captchaImage)
                }
                // The password key becomes Next, so Done is only available in the captcha field,
                // which is the one that submits.
                passwordEdit.imeOptions = EditorInfo.IME_ACTION_NEXT
                captchaEdit.setOnEditorActionListener { _, id: Int, _: KeyEvent? ->
                    if (id == EditorInfo.IME_ACTION_DONE) {
                        submitCaptchaLogin()
                        return@setOnEditorActionListener true
                    }
                    return@setOnEditorActionListener false
                }
                // Replaces any earlier connect listener, so the button sends all three fields
                // along with actionDataJson.
                connectButton.setOnClickListener {
                    submitCaptchaLogin()
                }
            }
        }

        // Re-enables the button after every bind, including rebinds started by updateArguments
        // while a request was pending.
        onVisibilityChanged(isVisible = true)
    }

    /**
     * In email mode the field becomes plain, unpadded and non-focusable. A null or empty email is
     * replaced with a start-over prompt. Otherwise the field is cleared and gets back its rounded
     * background and 10dp padding.
     */
    private fun setEmailMode(emailMode: Boolean, text: String? = "") {
        if (emailMode) {
            val resolvedText = if (text.isNullOrEmpty()) {
                getString(StringRes.connect_program_missing_email_start_over)
            } else {
                text
            }
            emailEdit.setText(resolvedText)
            emailEdit.setBackgroundResource(0)
            emailEdit.setPadding(0, 0, 0, 0)
            emailEdit.isFocusable = false
        } else {
            emailEdit.setText("")
            emailEdit.setBackgroundResource(DrawableIds.edit_text_bg_rounded_edges)
            val padding = DimensionUtils.dpToPx(requireContext(), 10)
            emailEdit.setPadding(padding, padding, padding, padding)
            emailEdit.isFocusable = true
        }
    }

    /**
     * Lets the host switch this fragment to a new mode, such as CAPTCHA, without replacing it.
     */
    fun updateArguments(args: Bundle) {
        bindArguments(args)
    }

    /**
     * Despite its name, this only switches the connect button. It is disabled with a "connecting"
     * label while a request is pending, and enabled with "connect" otherwise.
     */
    private fun onVisibilityChanged(isVisible: Boolean) {
        connectButton.isEnabled = isVisible
        connectButton.setText(
            if (isVisible) StringRes.connect else StringRes.connecting
        )
    }

    companion object Factory {
        fun newInstance(
            provider: EcommProvider,
            countryCode: String,
            email: String,
            loginType: LoginType,
            actionDataJson: String = "",
            captchaUrl: String = ""
        ): Fragment {
            return EcommLoginFragment().apply {
                arguments = createArguments(
                    provider,
                    countryCode,
                    email,
                    loginType,
                    actionDataJson,
                    captchaUrl
                )
            }
        }

        /**
         * Empty optional strings are left out. bindArguments reads them with a "" default, so a
         * missing value and an empty one behave the same.
         */
        fun createArguments(
            provider: EcommProvider,
            countryCode: String,
            email: String,
            loginType: LoginType,
            actionDataJson: String,
            captchaUrl: String
        ): Bundle {
            return Bundle().apply {
                putSerializable("provider", provider)
                putString("country_code", countryCode)
                putString("login_id", email)
                putSerializable("login_type", loginType)
                if (actionDataJson.isNotEmpty()) {
                    putString("action_data_json", actionDataJson)
                }
                if (captchaUrl.isNotEmpty()) {
                    putString("captcha_url", captchaUrl)
                }
            }
        }
    }
}
