/*
 * Collects an email and password for an IMAP provider, validates them, and passes them to an
 * activity-scoped view model to start a connection. The fragment observes that view model's state
 * and turns each result into UI changes. While connecting it disables the form; other results
 * re-enable it, and failures and auth-setting requests go back to the host activity through
 * ImapConnectView. For two specific host package names, Glide loads a fullscreen loading
 * animation, and a state that arrives while it plays is held in a field and applied by
 * deferredSync when the drawable reports completion. The arguments built by newInstance must
 * include the provider, because onAttach reads it unconditionally.
 */
package com.fenlevo.imap.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.core.res.AnimResources
import app.core.res.LayoutResources
import app.core.res.LoadingResources
import app.core.res.StringRes
import app.core.res.ViewIds
import app.core.ui.BaseFragment
import app.core.util.InputValidator
import app.ui.util.KeyboardUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenlevo.imap.AuthSettingPage
import com.fenlevo.imap.ImapConnectResult
import com.fenlevo.imap.ImapProvider

class ImapLoginFragment : BaseFragment() {

    private lateinit var activityListener:ImapConnectView
    private lateinit var provider:ImapProvider
    private lateinit var shakeAnimation:Animation
    private lateinit var emailEdit:EditText
    private lateinit var passwordEdit:EditText
    private lateinit var loginButton: Button
    private lateinit var viewModel: ImapConnectViewModel
    private lateinit var imapConnectLoading: ConstraintLayout
    private lateinit var loadingGif: ImageView
    private lateinit var shoparooLoadingTxt: AppCompatTextView

    private lateinit var currentApp: String
    /**
     * Set by Glide's failure callback; once true, the observer applies states at once instead of
     * waiting for an animation callback.
     */
    private var gifLoadFailed = false
    /**
     * Latest value from the view model, kept so deferredSync applies whatever state is current
     * when the animation finishes.
     */
    private var state: ImapConnectResult? = null
    private val logTag = ImapLoginFragment::class.java.simpleName
    private val receiptHogPackage = "com.fenlevo.receipthog"
    private val shoparooPackage = "fenlevo.shoparoo"
    /**
     * Passed to setLoopCount so the GIF plays a single loop and then ends, which lets the
     * completion callback fire.
     */
    private val transformOption = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ImapConnectView, otherwise this cast throws when the
        // fragment attaches.
        activityListener = context as ImapConnectView
        shakeAnimation = AnimationUtils.loadAnimation(context, AnimResources.shake)
        // The `!!` throws if the fragment was created without arguments; newInstance always sets
        // them.
        provider = arguments!!.getSerializable("imap_provider") as ImapProvider
        // Compared later against the two package constants to decide whether a loading animation
        // is shown, and which one.
        currentApp = context.packageName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutResources.fragment_imap_connect_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().setTitle(getString(StringRes.imap_title_email_connect))

        val email = arguments?.getString("email")
        val header = getString(StringRes.imap_login_header, provider.providerId.capitalize())

        view.findViewById<TextView>(ViewIds.login_header).text = header
        // Pressing Done on the keyboard runs the same login as the button; returning true consumes
        // the action, and other actions fall through to the default handling.
        passwordEdit = view.findViewById<EditText>(ViewIds.password).apply {
            setOnEditorActionListener(object:TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        login()
                        return true
                    }
                    return false
                }
            })
        }

        emailEdit = view.findViewById<EditText>(ViewIds.email).apply {
            // Only a non-blank email from the arguments is prefilled, so the field stays empty and
            // gets the keyboard in onViewStateRestored.
            if (!email.isNullOrBlank()) {
                setText(email)
            }
        }

        loginButton = view.findViewById<Button>(ViewIds.login_button).apply {
            setOnClickListener(object:View.OnClickListener {
                override fun onClick(v: View?) {
                    login()
                }
            })
        }

        // Scoping to the activity shares the state with the host and with other fragments of that
        // activity, and it outlives this fragment's view.
        viewModel = ViewModelProviders.of(requireActivity()).get(ImapConnectViewModel::class.java)
        // LiveData delivers values only once viewLifecycleOwner is started, which is after
        // onViewCreated returns, so the views looked up below are already set when this callback
        // first reads imapConnectLoading.
        viewModel.state.observe(viewLifecycleOwner, object: Observer<ImapConnectResult?> {
            override fun onChanged(it: ImapConnectResult?) {
                state = it

                // While the image animates, the state waits until it completes
                deferredSync.setStopOnLoad(true)
                // If Glide failed, or no animation is showing (a view restored from the back
                // stack), apply the state directly
                if (gifLoadFailed || imapConnectLoading.visibility != View.VISIBLE) {
                    applyState(state)
                }
            }
        })

        imapConnectLoading = view.findViewById<ConstraintLayout>(ViewIds.cl_imap_connect_loading)
        loadingGif = view.findViewById<ImageView>(ViewIds.iv_loading_gif)
        shoparooLoadingTxt = view.findViewById<AppCompatTextView>(ViewIds.tv_shoparoo_loading)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Focuses the first empty field, email before password; posting defers showing the
        // keyboard until the view is attached.
        if ((emailEdit.text.isNullOrBlank())) {
            emailEdit.post(object:Runnable {
                override fun run() {
                    KeyboardUtils.showKeyboard(emailEdit.context,emailEdit)
                }
            })
        } else if (passwordEdit.text.isNullOrBlank()) {
            passwordEdit.post(object:Runnable {
                override fun run() {
                    KeyboardUtils.showKeyboard(passwordEdit.context, passwordEdit)
                }
            })
        }
    }

    private fun loadGif(gifRes: Int) {
        // On success, the listener registers deferredSync as the animation callback so the stored
        // state is applied when the single loop ends.
        Glide.with(requireActivity())
            .asGif()
            .load(gifRes)
            .listener(object: RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    gifLoadFailed = true
                    Log.e(logTag, "Glide failed to load the gif")
                    // Returning false leaves Glide's default failure handling on the target in
                    // place.
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    resource!!.setLoopCount(transformOption)
                    resource.registerAnimationCallback(deferredSync)
                    return false
                }
            })
            .into(loadingGif)
    }

    // Waits for the animation to complete before updating the data
    private val deferredSync = DrawableCompletionTarget {
        applyState(state)
    }

    /**
     * true means idle: fields and button are enabled and the button shows log in. false means
     * connecting: everything is disabled, the button shows connecting, and for the two packages
     * the overlay becomes VISIBLE. Other hosts only toggle the form.
     */
    private fun onVisibilityChanged(isVisible:Boolean) {
        emailEdit.isEnabled = isVisible
        passwordEdit.isEnabled = isVisible
        loginButton.isEnabled = isVisible
        loginButton.setText(if(isVisible) StringRes.log_in else StringRes.connecting)

        // If we are using Shoparoo or Receipt Hog show fullscreen animation
        if (currentApp == receiptHogPackage) {
            imapConnectLoading.visibility = if (!isVisible) View.VISIBLE else View.GONE
            // The GIF is loaded again on every toggle, both when showing and when hiding the
            // overlay.
            loadGif(LoadingResources.rh_loading_coins)
        } else if (currentApp == shoparooPackage) {
            imapConnectLoading.visibility = if (isVisible) View.GONE else View.VISIBLE
            shoparooLoadingTxt.visibility = if (!isVisible) View.VISIBLE else View.GONE
            loadGif(LoadingResources.sh_loading_kangaroo)
        }
    }

    /**
     * Connecting keeps the form disabled. Any other result re-enables it and clears the view
     * model's state so the same result is not delivered again when the observer reattaches.
     * Results with no matching branch below only re-enable the form.
     */
    private fun applyState(state:ImapConnectResult?) {
        if (state == null) return
        if(state is ImapConnectResult.Connecting) {
            onVisibilityChanged(false)
        } else {
            onVisibilityChanged(true)
            viewModel.clearState()
        }

        when {
            state is ImapConnectResult.Failed -> {
                activityListener.showConnectResult(state.errorRes)
            }
            state is ImapConnectResult.NeedsAuthSetting -> {
                activityListener.showLoginFragment(provider, state.action)
                // Going to the app-password setting page clears the password field so that a newly
                // created password is entered there.
                if(state.action == AuthSettingPage.ENABLE_APP_PASSWORD) {
                    passwordEdit.setText(null)
                }
            }
            state is ImapConnectResult.Error -> {
                // Falls back to errorMessageResId when errorMessage is empty.
                if(state.errorMessage.isNotEmpty()) showLongToast(state.errorMessage)
                else showLongToastRes(state.errorMessageResId)
            }
            // Clears the password and shows a retry-failed message.
            state is ImapConnectResult.Dismissed -> {
                passwordEdit.setText(null)
                showLongToastRes(StringRes.imap_background_retry_fail)
            }
        }
    }

    private fun validateInput(text:EditText, validate:(input:String) -> Boolean = {true}):String {
        val input = text.text.toString().trim()
        if(input.isNotEmpty() && validate(input)) {
            return input
        } else {
            text.startAnimation(shakeAnimation)
            return ""
        }
    }

    private fun login() {
        // Both fields are validated before the check, so both shake when both are invalid.
        val email = validateInput(emailEdit) {InputValidator.isValidEmail(it)}
        val password = validateInput(passwordEdit)
        if(email.isNotEmpty() && password.isNotEmpty()) {
            viewModel.startScrape(email, password)
            // Disables the form right away instead of waiting for the Connecting state to come
            // back through the observer.
            onVisibilityChanged(false)
        }
    }

    companion object {
        /**
         * The email may be null; it is stored under "email" and prefilled in onViewCreated only
         * when it is not blank.
         */
        fun newInstance(provider:ImapProvider,
                        email:String?): Fragment {
            val args : Bundle = Bundle()
            args.putSerializable("imap_provider", provider)
            args.putString("email", email)

            val fragment: Fragment =
                ImapLoginFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
