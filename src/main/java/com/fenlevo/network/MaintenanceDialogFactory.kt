/*
 * Builds a non-cancelable dialog that shows the server's maintenance message from an ApiResponse,
 * with one button that only dismisses it.
 */
package com.fenlevo.network

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.core.res.StringRes

class MaintenanceDialogFactory(private val response: ApiResponse) : DialogFactory {

    override fun create(context: Context): AlertDialog {
        return AlertDialog.Builder(context)
            .setTitle(StringRes.maintenance_title)
            .setMessage(response.message)
            .setCancelable(false)
            .setPositiveButton(StringRes.okay, DismissClickListener)
            .create()
    }

    /**
     * This listener holds no state and only dismisses the dialog it was clicked in, so one shared
     * object serves every dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

}
