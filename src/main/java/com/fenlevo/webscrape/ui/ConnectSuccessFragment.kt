/*
 * Shows the post-connect success screen with backgrounds, icons and text colors resolved from
 * theme attributes. When the start state can reward, a first page shows the one-time reward, and
 * its done button switches to the ongoing-reward page. Otherwise only the ongoing page is shown,
 * with reconnect text and the layout's own header and button text. Which page is showing survives
 * recreation through the saved onPageTwo flag.
 */
package com.fenlevo.webscrape.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.core.res.AttrRes
import app.core.res.LayoutRes
import app.core.res.StringRes
import app.core.res.ViewIds
import app.core.ui.BaseFragment

internal class ConnectSuccessFragment : BaseFragment() {

    companion object FACTORY {
        fun newInstance(args: Bundle): Fragment = ConnectSuccessFragment().apply {
            // The caller's Bundle is used unchanged as the arguments.
            arguments = args
        }
    }

    private lateinit var backgroundView: View
    private lateinit var headerText: TextView
    private lateinit var rewardIcon: ImageView
    private lateinit var bodyText: TextView
    private lateinit var doneButton: TextView

    private lateinit var config: ConnectUiConfig

    /**
     * True once the user has moved past the one-time reward page; saved under "is_on_page_two".
     */
    private var onPageTwo: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = getUiConfig()
        // A first creation has no saved state, so it starts on page one.
        onPageTwo = savedInstanceState?.getBoolean("is_on_page_two") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.fragment_connect_success, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_on_page_two", onPageTwo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backgroundView = view.findViewById(ViewIds.background)
        headerText = view.findViewById(ViewIds.success_header)
        rewardIcon = view.findViewById(ViewIds.reward_icon)
        bodyText = view.findViewById(ViewIds.success_body)
        doneButton = view.findViewById(ViewIds.done_button)

        val startState = config.startState

        val reward = config.connectReward
        val rewardType = config.connectRewardType

        // With canReward true and onPageTwo false, the one-time page shows and Done moves to page
        // two; with onPageTwo true, page two shows directly; with canReward false, only the
        // reconnect variant shows.
        if (startState.canReward) {
            if (!onPageTwo) {
                applyBackground(backgroundView, AttrRes.successOneTimeRewardBackground)
                applyBackground(rewardIcon, AttrRes.successOneTimeRewardIcon)
                bodyText.setText(getString(StringRes.connect_program_success_one_time_reward, reward, rewardType))

                doneButton.setOnClickListener {
                    showOngoingReward()
                    // showOngoingReward has already replaced this listener with finish, so a
                    // second tap closes the activity.
                    onPageTwo = true
                }
            } else {
                showOngoingReward()
            }
        } else {
            showOngoingReward(showHeader = false, doneText = false)
        }
    }

    private fun showOngoingReward(showHeader: Boolean = true, doneText: Boolean = true) {
        applyBackground(backgroundView, AttrRes.successOngoingRewardBackground)
        applyBackground(rewardIcon, AttrRes.successOngoingRewardIcon)

        // Without a reward the reconnect text is used, still formatted with the ongoing reward
        // values.
        val postConnectString = if (config.startState.canReward)
            StringRes.connect_program_success_ongoing_reward else StringRes.connect_program_success_reconnect
        val onGoingReward = config.onGoingReward
        val onGoingRewardType = config.onGoingRewardType
        bodyText.setText(getString(postConnectString, onGoingReward, onGoingRewardType))

        if (showHeader) {
            headerText.setText(getString(StringRes.connect_program_success_header2))
        }
        // The colors are applied even when showHeader is false, so the layout's default header
        // text still takes the ongoing color.
        applyTextColor(headerText, AttrRes.successOngoingRewardHeaderTextColor)
        applyTextColor(bodyText, AttrRes.successOngoingRewardDescTextColor)
        // The safe call skips finishing if the fragment is no longer attached.
        doneButton.setOnClickListener { activity?.finish() }
        if (doneText) {
            doneButton.setText(getString(StringRes.connect_program_success_button2))
        }
    }

    /**
     * Resolves the theme attribute to a resource id, then sets it as the image source for an
     * ImageView and as the background for any other view.
     */
    private fun applyBackground(view: View, attrRes: Int) {
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(attrRes, typedValue, true)
        if (view is ImageView) {
            view.setImageResource(typedValue.resourceId)
        } else {
            view.setBackgroundResource(typedValue.resourceId)
        }
    }

    private fun applyTextColor(view: TextView, attrRes: Int) {
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(attrRes, typedValue, true)
        // The attribute must point to a color resource; ContextCompat.getColor throws
        // Resources.NotFoundException otherwise.
        view.setTextColor(ContextCompat.getColor(requireContext(), typedValue.resourceId))
    }
}
