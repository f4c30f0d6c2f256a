/*
 * Shows the outcome of an email account connection. newInstance packs an EmailConnectResult into
 * the fragment's arguments, onCreateView picks a layout by the running app's package name, and
 * onViewCreated reads the result back and lets showInView fill the inflated view.
 */
package com.fenlevo.imap.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.core.res.R
import app.core.ui.BaseFragment

import com.fenlevo.webview.EmailConnectResult
import com.fenlevo.webview.showInView

internal class EmailConnectResultFragment : BaseFragment() {
    lateinit var currentApp : String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        currentApp = requireContext().packageName
        // Only the receipthog package gets its own result layout; every other package shares the
        // default one.
        if( currentApp == "com.fenlevo.receipthog" ) {
            return inflater.inflate(R.layout.rh_email_connect_result, container, false)
        } else {
            return inflater.inflate(R.layout.view_email_connect_result, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on newInstance having set the arguments; without them the !! throws, and any
        // other parcelable type fails the cast.
        val connectData = arguments!!.getParcelable<Parcelable>("result_data") as EmailConnectResult
        connectData.showInView(view)
    }

    companion object {
        fun newInstance(emailConnectResult: EmailConnectResult): Fragment {
            val args = Bundle()
            args.putParcelable("result_data", emailConnectResult)
            val resultFragment = EmailConnectResultFragment()
            resultFragment.arguments = args
            return resultFragment
        }
    }
}
