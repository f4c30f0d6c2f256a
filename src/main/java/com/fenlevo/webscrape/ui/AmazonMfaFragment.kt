/*
 * Collects an Amazon MFA code and passes it, with the current action data JSON, to the host
 * activity's ConnectView.submitAction. The action data lives in the arguments Bundle, so a
 * recreated fragment reads the latest value in onCreate. While a submission is pending, the
 * connect button is disabled and shows the connecting text. updateActionData re-enables the button
 * and clears the input when a new challenge arrives.
 */
package com.fenlevo.webscrape.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.core.res.LayoutRes
import app.core.res.StringRes
import app.core.res.ViewIds
import app.core.ui.BaseFragment
import app.ui.util.KeyboardUtils
import app.ui.util.requireArgs

class AmazonMfaFragment : BaseFragment() {

    companion object FACTORY {
        fun newInstance(actionData: String): Fragment = AmazonMfaFragment().apply {
            arguments = Bundle().apply {
                // The same key is read back in onCreate and rewritten by updateActionData.
                putString("action_data_json", actionData)
            }
        }
    }

    private lateinit var sessionHandler: ConnectView

    private lateinit var mfaCodeInput: EditText
    private lateinit var connectButton: Button

    private lateinit var actionDataJson: String

    /**
     * Must run after onCreate, because the comparison reads the lateinit actionDataJson. Writing
     * the value back into the arguments keeps it across recreation.
     */
    fun updateActionData(actionJson: String) {
        if (actionDataJson != actionJson) {
            actionDataJson = actionJson
            requireArgs().putString("action_data_json", actionDataJson)
        }

        // The views are only assigned in onViewCreated, so without a view the input reset and
        // button re-enable are skipped.
        if (view != null) {
            mfaCodeInput.setText("")
            onVisibilityChanged(true)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ConnectView, or this cast throws ClassCastException.
        sessionHandler = context as ConnectView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty string rather than leaving the field uninitialized.
        actionDataJson = requireArgs().getString("action_data_json") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_amazon_mfa, container, false)
    }

    override fun onPause() {
        KeyboardUtils.hideKeyboard(requireActivity())
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        mfaCodeInput = view.findViewById<EditText>(ViewIds.mfa_code).apply {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitMfaCode()
                    return@setOnEditorActionListener true
                }
                false
            }
        }

        connectButton = view.findViewById<Button>(ViewIds.connect_btn).apply {
            setOnClickListener {
                submitMfaCode()
            }
        }
    }

    /**
     * Passing false disables the button with the connecting label, and true restores the enabled
     * connect label.
     */
    private fun onVisibilityChanged(visible: Boolean) {
        connectButton.isEnabled = visible
        connectButton.setText(if (visible) StringRes.connect else StringRes.connecting)
    }

    private fun submitMfaCode() {
        val mfaCode = mfaCodeInput.text.toString()
        // An empty code shows a toast and returns before the button is disabled, so the user can
        // retry immediately.
        if (mfaCode.isEmpty()) {
            showShortToastRes(StringRes.amazon_mfa_missing_code)
            return
        }

        onVisibilityChanged(false)
        sessionHandler.submitAction(mfaCode, actionDataJson)
    }

}
