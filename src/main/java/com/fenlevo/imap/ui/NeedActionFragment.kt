/*
 * Shows step-by-step instructions for changing a mail provider's account setting before the app
 * can connect. newInstance stores the provider and setting page as serializable arguments, and
 * onAttach reads them back. onViewCreated picks an instructions layout from that pair, inserts it
 * into the container and fills its step TextViews with highlighted strings from
 * instructionsByPage. The next button hands the same pair to the host's openSettingsWebView. A
 * scroll listener reports one analytics event when the user nears the bottom and is detached in
 * onDestroyView.
 */
package com.fenlevo.imap.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.core.res.R
import app.core.ui.BaseFragment
import app.core.util.appName
import app.ui.util.DimensionUtils.dpToPx
import app.ui.util.withHighlightText

import com.fenlevo.imap.AuthSettingPage
import com.fenlevo.imap.ImapProvider

internal class NeedActionFragment : BaseFragment() {

    /**
     * The host activity; onAttach casts the context, so an activity that is not an ImapConnectView
     * fails with ClassCastException.
     */
    private lateinit var activityListener: ImapConnectView
    private lateinit var provider: ImapProvider
    private lateinit var settingsPage: AuthSettingPage
    private lateinit var scrollView: ScrollView
    private var instructionColor = 0

    /**
     * Keyed by the instructions layout chosen in onViewCreated; each pair names a TextView id in
     * that layout and the string it shows. The Yahoo list reuses two Gmail strings for its second
     * and fourth steps.
     */
    private val instructionsByPage = mapOf(
        R.layout.view_gmail_instructions_less_secure_apps to listOf(
            R.id.text_step1 to R.string.gmail_need_action_sign_in_step,
            R.id.text_step2 to R.string.gmail_need_action_less_secure_step2,
            R.id.text_step3 to R.string.gmail_need_action_less_secure_step3
        ),
        R.layout.view_gmail_instructions_app_passwords to listOf(
            R.id.text_step1 to R.string.gmail_need_action_sign_in_step,
            R.id.text_step2 to R.string.gmail_need_action_app_passwords_step2,
            R.id.text_step3 to R.string.gmail_need_action_app_passwords_step3,
            R.id.text_step4 to R.string.gmail_need_action_app_passwords_step4,
            R.id.text_step5 to R.string.gmail_need_action_app_passwords_step5
        ),
        R.layout.view_yahoo_settings_instructions to listOf(
            R.id.text_step1 to R.string.yahoo_need_action_sign_in_step,
            R.id.text_step2 to R.string.gmail_need_action_less_secure_step2,
            R.id.text_step3 to R.string.yahoo_need_action_settings_step3,
            R.id.text_step4 to R.string.gmail_need_action_less_secure_step3
        )
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityListener = context as ImapConnectView
        // Both arguments must have been set, as newInstance does; a missing one makes the !! throw
        // during attach.
        provider = arguments?.getSerializable("imap_provider")!! as ImapProvider
        settingsPage = arguments?.getSerializable("settings_page")!! as AuthSettingPage
        instructionColor = ContextCompat.getColor(context, R.color.purple)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_imap_connect_need_action, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // set title
        requireActivity().title = getString(R.string.imap_title_how_to)

        // bind data
        val appName = context.appName
        // The capitalized provider id appears in both the header and the button label.
        val providerName = provider.providerId.capitalize()
        val headerText = getString(R.string.imap_need_action_header, appName, providerName)
        view.findViewById<TextView>(R.id.connect_header).text = headerText

        // button
        view.findViewById<Button>(R.id.next_button).run {
            text = getString(R.string.imap_need_action_next_button, providerName)
            setOnClickListener { activityListener.openSettingsWebView(provider, settingsPage) }
        }

        // instructions
        val instructionsLayout = when (provider) {
            // Gmail has a layout per setting page, while Yahoo uses one layout whatever the page.
            ImapProvider.GMAIL -> when (settingsPage) {
                AuthSettingPage.LESS_SECURE_APP_ACCESS -> R.layout.view_gmail_instructions_less_secure_apps
                AuthSettingPage.ENABLE_APP_PASSWORD -> R.layout.view_gmail_instructions_app_passwords
            }
            ImapProvider.YAHOO -> R.layout.view_yahoo_settings_instructions
        }
        val instructionsContainer = view.findViewById<LinearLayout>(R.id.instruction_container)
        val instructionsView = layoutInflater.inflate(instructionsLayout, instructionsContainer, false)
        // Index 1 places the instructions right after the container's first child rather than at
        // the end.
        instructionsContainer.addView(instructionsView, 1)
        // Lookups run on the container after insertion, so the step ids resolve inside the new
        // layout; a layout missing from the map is left as inflated.
        instructionsByPage[instructionsLayout]?.forEach { (textViewResId, stringResId) ->
            instructionsContainer.findViewById<TextView>(textViewResId).withHighlightText(stringResId, instructionColor)
        }

        // Only the Yahoo page has a footer that gets the annotation styling and opens the two-step
        // link.
        if (instructionsLayout == R.layout.view_yahoo_settings_instructions) {
            view.findViewById<TextView>(R.id.footer).run {
                applyFooterStyle(this)
                setOnClickListener { openTwoStepLink() }
            }
        }

        scrollView = view.findViewById<ScrollView>(R.id.scroll_view).apply {
            viewTreeObserver.addOnScrollChangedListener(scrollObserver)
        }
    }

    override fun onDestroyView() {
        scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollObserver)
        super.onDestroyView()
    }

    private fun applyFooterStyle(view: TextView) {
        // The string resource carries annotation spans, which getText keeps and a plain getString
        // would drop.
        val styledText = getText(R.string.yahoo_need_action_mfa_footer) as SpannedString
        val annotations = styledText.getSpans(0, view.text.length, Annotation::class.java)
        val builder = SpannableString(styledText)
        // Every annotated range is bolded, and ranges whose annotation value is "highlight" are
        // also colored blue.
        for (annotation in annotations) {
            val start = builder.getSpanStart(annotation)
            val end = builder.getSpanEnd(annotation)
            builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (annotation.value == "highlight") {
                val highlightColor = ContextCompat.getColor(requireContext(), R.color.blue)
                builder.setSpan(ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        view.text = builder
    }

    /**
     * Opens the help page from getHelpUrl in whatever app handles ACTION_VIEW, then tracks the
     * click.
     */
    private fun openTwoStepLink() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(getHelpUrl(requireContext()))
        startActivity(intent)
        analyticsHandler.trackEvent("ImapYahoo.2StepLink.CLICKED")
    }

    /**
     * One shared instance, so onDestroyView and the listener itself can remove exactly what was
     * added.
     */
    private val scrollObserver = ScrollObserver()

    private inner class ScrollObserver : ViewTreeObserver.OnScrollChangedListener {

        // Fires when the bottom of the scrolled content is within 24 dp of the visible bottom.
        // With a content bottom of 2000 px, a height of 800 and a 48 px fudge (24 dp at density
        // 2), scrollY 1152 gives 2000 <= 2000 and the event is sent. The listener then removes
        // itself, so the event is tracked once per view; with no context it is removed without
        // tracking.
        override fun onScrollChanged() {
            val context = context
            if (context != null) {
                val fudge = dpToPx(context, 24)
                val v = scrollView.getChildAt(0)
                if (v.bottom <= scrollView.height + scrollView.scrollY + fudge) {
                    analyticsHandler.trackEvent(provider.toActionNeededScrolledEvent(settingsPage))
                    scrollView.viewTreeObserver.removeOnScrollChangedListener(this)
                }
            } else {
                scrollView.viewTreeObserver.removeOnScrollChangedListener(this)
            }
        }
    }

    companion object {
        /**
         * The argument keys match those read back in onAttach.
         */
        fun newInstance(provider: ImapProvider, authSettingPage: AuthSettingPage): Fragment {
            val args = Bundle()
            args.putSerializable("imap_provider", provider)
            args.putSerializable("settings_page", authSettingPage)
            val needActionFragment = NeedActionFragment()
            needActionFragment.arguments = args
            return needActionFragment
        }
    }
}
