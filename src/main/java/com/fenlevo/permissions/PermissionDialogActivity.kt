/*
 * Asks for the one permission named by the PermissionMessage in the launching intent, then reports
 * the outcome. A grant returns RESULT_OK and closes the activity. A denial shows a dialog whose
 * text depends on whether the denial is permanent. onCreate must store the message before
 * requesting, because the denial handler reads it.
 */
package com.fenlevo.permissions

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import app.core.res.StringRes
import com.fenlevo.permissions.BasePermissionActivity.PermissionMessage

class PermissionDialogActivity : BasePermissionActivity() {

    /**
     * Filled in onCreate from the intent extra and read again by onPermissionDenied to pick the
     * dialog text.
     */
    private lateinit var permissionMessage: PermissionMessage

    companion object IntentFactory {
        fun createIntent(context: Context, permissionMessage: PermissionMessage): Intent {
            val intent = Intent(context, PermissionDialogActivity::class.java)
            intent.putExtra("extra_permission_message", permissionMessage)
            return intent
        }

        fun createCameraIntent(context: Context): Intent =
            createIntent(context, PermissionMessage.SURVEY_CAMERA)
    }

    override fun onPermissionGranted(permission: String) {
        // Only a grant sets RESULT_OK here; a denial finishes through the dialog's dismiss
        // listener without setting a result in this class.
        setResult(RESULT_OK)
        finish()
    }

    override fun onPermissionDenied(permission: String, permanent: Boolean) {
        AlertDialog.Builder(this)
            .setMessage(if (permanent) permissionMessage.permDeniedRes else permissionMessage.deniedRes)
            .setPositiveButton(StringRes.okay) { dialog, _ ->
                dialog.dismiss()
                // A permanent denial can only be undone from the app settings
                if (permanent) {
                    openAppSettings()
                }
            }
            .setOnDismissListener { finish() }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing zero for both animations turns off the enter transition; finish does the same
        // for the exit.
        overridePendingTransition(0, 0)

        // Throws if the extras or the extra are missing, or the extra is not a PermissionMessage;
        // createIntent always adds it.
        permissionMessage = intent.extras!!.getSerializable("extra_permission_message") as PermissionMessage
        requestPermission(permissionMessage.permission)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
