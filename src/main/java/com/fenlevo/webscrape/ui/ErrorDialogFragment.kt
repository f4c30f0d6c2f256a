/*
 * Shows a message in an AlertDialog built from a custom layout, with a button that dismisses it.
 * The text is stored in fragment arguments, so it is still there when the dialog is recreated.
 */
package com.fenlevo.webscrape.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.core.res.LayoutRes
import app.core.res.ViewIds
import app.ui.util.requireArgs

class ErrorDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_BODY_TEXT = "body_text"
        /**
         * The only way to set the body text; onCreateDialog reads it back with requireArgs under
         * the same key.
         */
        fun newInstance(bodyText: String): DialogFragment {
            return ErrorDialogFragment().apply {
                val args = Bundle()
                args.putString(ARG_BODY_TEXT, bodyText)
                arguments = args
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        val inflater = requireActivity().layoutInflater

        // Inflated with no parent, because setView places the view inside the dialog.
        @SuppressLint("InflateParams")
        val v = inflater.inflate(LayoutRes.dialog_ecomm_connect_error, null)

        val textBody = v.findViewById<TextView>(ViewIds.text_body)
        textBody.text = requireArgs().getString(ARG_BODY_TEXT)
        v.findViewById<View>(ViewIds.dismiss_button).setOnClickListener {
            dismiss()
        }

        builder.setView(v)

        return builder.create()
    }
}
