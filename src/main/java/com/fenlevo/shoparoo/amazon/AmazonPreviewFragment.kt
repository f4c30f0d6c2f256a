/*
 * Shows a preview screen with the connect reward amount and type and an HTML-formatted body built
 * from the UI config. Its start button calls hideProgress on the host ConnectView. onAttach must
 * run before the view is created, because the click listener uses the handler it stores.
 */
package com.fenlevo.shoparoo.amazon

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.ui.BaseFragment
import app.ui.util.HtmlUtils
import com.fenlevo.webscrape.ui.ConnectView
import com.fenlevo.webscrape.ui.getUiConfig
import fenlevo.shoparoo.R

class AmazonPreviewFragment : BaseFragment() {

    /**
     * This is set in onAttach; reading it before then throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var connectHandler: ConnectView

    override fun onAttach(context: Context) {
        super.onAttach(context)

        connectHandler = context as ConnectView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_amazon_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The first two config components are skipped, and the remaining four fill the body's
        // format arguments in this order.
        val (_, _, connectReward, connectRewardType, onGoingRewardText, onGoingRewardTypeText) = getUiConfig()
        val body = getString(R.string.amazon_preview_body, connectReward, connectRewardType, onGoingRewardText, onGoingRewardTypeText)

        view.findViewById<TextView>(R.id.connect_incentive).text = connectReward
        view.findViewById<TextView>(R.id.connect_incentive_type).text = connectRewardType
        // The formatted string is converted from HTML here, so markup in the string resource
        // renders as styling instead of showing as raw tags.
        view.findViewById<TextView>(R.id.preview_body).text = HtmlUtils.toSpanned(body)
        view.findViewById<View>(R.id.start_button).setOnClickListener { connectHandler.hideProgress() }
    }

    companion object {

        /**
         * The bundle is used as the arguments without being changed.
         */
        fun newInstance(bundle: Bundle): Fragment {
            val fragment: Fragment = AmazonPreviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
