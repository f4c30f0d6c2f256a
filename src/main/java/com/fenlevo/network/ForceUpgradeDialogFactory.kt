/*
 * Builds a non-cancelable dialog that shows the ApiResponse message and has one button, which
 * opens the Play Store.
 */
package com.fenlevo.network

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.core.res.StringRes
import app.ui.util.Navigation

class ForceUpgradeDialogFactory(private val response: ApiResponse) : DialogFactory {

    override fun create(context: Context): AlertDialog {
        return AlertDialog.Builder(context)
            .setTitle(StringRes.force_upgrade_title)
            .setMessage(response.message)
            .setCancelable(false)
            .setPositiveButton(StringRes.force_upgrade_button_positive_text) { dialog, _ ->
                Navigation.openPlayStore(context)
                // Because the dialog is not cancelable, the user can close it only through this
                // button, which dismisses it after the store is opened.
                dialog.dismiss()
            }
            .create()
    }

}
