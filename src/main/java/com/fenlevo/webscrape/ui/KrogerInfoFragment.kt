/*
 * Builds the Kroger connect info page from config reward values and the app name, varying with the
 * InfoState passed in the arguments. A theme attribute chooses a header layout, which is inflated
 * into the top container only when the theme defines one. A connected state shows a disconnect
 * footer whose button calls onConnectFailed. NOT_CONNECTED_SHOW_START shows a start button that
 * calls hideProgress.
 */
package com.fenlevo.webscrape.ui

import android.os.Bundle
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.res.AttrRes
import app.core.res.LayoutRes
import app.core.res.StringRes
import app.core.res.ViewIds
import app.ui.util.HtmlUtils
import app.core.util.appName
import app.ui.util.requireArgs
import app.ui.util.visible

class KrogerInfoFragment : BaseConnectFragment() {

    companion object {
        /**
         * This puts start_state into the caller's own Bundle and then uses it as the arguments; an
         * enum is Serializable.
         */
        fun newInstance(args: Bundle, startState: InfoState): Fragment =
            KrogerInfoFragment().apply {
                args.putSerializable("start_state", startState)
                arguments = args
            }
    }

    /**
     * BaseConnectFragment tracks this key as an analytics event in onCreate.
     */
    override val pageKey: String? = "KrogerConnect.InfoPage.VISITED"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(LayoutRes.fragment_kroger_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val config = getUiConfig()
        val reward = config.connectReward
        val rewardType = config.connectRewardType
        val onGoingReward = config.onGoingReward
        val onGoingRewardType = config.onGoingRewardType

        // Throws if start_state is missing, because a null cannot be cast to the non-null
        // InfoState.
        val startState = requireArgs().getSerializable("start_state") as InfoState
        val isConnected = startState == InfoState.CONNECTED
        val programName = requireContext().appName

        val headingId = if (isConnected) AttrRes.infoConnectedHeaderLayout else AttrRes.infoNotConnectedHeaderLayout
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(headingId, typedValue, true)
        // resourceId stays 0 when the theme does not define the attribute, and then the whole
        // header block is skipped.
        if (typedValue.resourceId > 0) {
            val topContainer = view.findViewById<ViewGroup>(ViewIds.top_layout_container)
            // With attachToRoot true, the header is added to topContainer, so the caption views
            // are looked up there.
            layoutInflater.inflate(typedValue.resourceId, topContainer, true)
            topContainer.findViewById<TextView>(ViewIds.kroger_info_caption_text).text =
                if (isConnected) getString(StringRes.kroger_info_title_connected)
                else getString(StringRes.kroger_info_title_not_connected, programName)
            // Only the not-connected header layout has the reward caption view.
            if (!isConnected) {
                topContainer.findViewById<TextView>(ViewIds.kroger_info_caption_reward).text = reward
            }
        }

        view.findViewById<TextView>(ViewIds.header1).text = loadHtml(StringRes.kroger_info_header1)
        view.findViewById<TextView>(ViewIds.header2).text = loadHtml(StringRes.kroger_info_header2)
        view.findViewById<TextView>(ViewIds.header3).text = loadHtml(StringRes.kroger_info_header3)
        view.findViewById<TextView>(ViewIds.header4).text = loadHtml(StringRes.kroger_info_header4)

        // Arguments are ordered connect reward, its type, ongoing reward, its type, matching the
        // string's placeholders.
        view.findViewById<TextView>(ViewIds.desc2).text = HtmlUtils.toSpanned(
            getString(
                StringRes.kroger_info_desc2,
                reward,
                rewardType,
                onGoingReward,
                onGoingRewardType
            )
        )
        view.findViewById<TextView>(ViewIds.desc3).text = loadHtml(StringRes.kroger_info_desc3)
        view.findViewById<TextView>(ViewIds.desc4).text =
            getString(StringRes.kroger_info_desc4, programName, programName)

        if (isConnected) {
            view.findViewById<View>(ViewIds.disconnect_group).visible()
            view.findViewById<TextView>(ViewIds.disconnect_text).text =
                getString(StringRes.kroger_info_disconnect_footer, programName)
            view.findViewById<View>(ViewIds.disconnect_button).setOnClickListener {
                connectHandler.onConnectFailed()
            }
        } else if (startState == InfoState.NOT_CONNECTED_SHOW_START) {
            view.findViewById<View>(ViewIds.start_button).visible()
            view.findViewById<View>(ViewIds.start_button).setOnClickListener {
                connectHandler.hideProgress()
            }
        }
    }

    enum class InfoState { CONNECTED, NOT_CONNECTED, NOT_CONNECTED_SHOW_START }

    /**
     * For strings without format arguments, getString output is turned into styled text through
     * HtmlUtils.
     */
    private fun loadHtml(stringRes: Int): Spanned {
        return HtmlUtils.toSpanned(getString(stringRes))
    }
}
