/*
 * Shows an information screen about connecting an account: a rewards description built from the UI
 * config and an optional revoke section. The attached context must implement ConnectView, which
 * onAttach stores as connectHandler. The revoke button reports onConnectFailed through that
 * handler. newInstance writes the show-revoke flag into the caller's bundle before making it the
 * arguments, and onViewCreated reads the flag back from there.
 */
package com.fenlevo.shoparoo.amazon

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.util.visibleOrGone
import com.fenlevo.webscrape.ui.BaseConnectFragment
import com.fenlevo.webscrape.ui.ConnectView
import com.fenlevo.webscrape.ui.getUiConfig
import fenlevo.shoparoo.R

class AmazonInfoFragment : BaseConnectFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws a ClassCastException if the attached context does not implement
        // ConnectView.
        connectHandler = context as ConnectView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_amazon_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Only the third to sixth components of the UI config are used, and they fill the string's
        // format arguments in that order.
        val (_, _, connectReward, connectRewardType, onGoingRewardText, onGoingRewardTypeText) = getUiConfig()

        val body = getString(R.string.amazon_info_sec2_body, connectReward, connectRewardType, onGoingRewardText, onGoingRewardTypeText)
        view.findViewById<TextView>(R.id.rewards_desc).text = body

        // This is false when the fragment has no arguments or the key was never set.
        val showRevoke = arguments?.getBoolean(KEY_SHOW_REVOKE, false) ?: false
        view.findViewById<View>(R.id.revoke_container).visibleOrGone(showRevoke)

        with(view) {
            findViewById<View>(R.id.revoke_button).setOnClickListener { connectHandler.onConnectFailed() }
        }
    }

    companion object {

        private val KEY_SHOW_REVOKE = "show_revoke"

        fun newInstance(infoBundle: Bundle, showRevoke: Boolean): Fragment {
            // This mutates the bundle the caller passed in, so the caller's bundle also keeps the
            // flag afterwards.
            infoBundle.putBoolean(KEY_SHOW_REVOKE, showRevoke)
            val fragment: Fragment = AmazonInfoFragment()
            fragment.arguments = infoBundle
            return fragment
        }
    }
}
