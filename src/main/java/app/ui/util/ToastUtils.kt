/*
 * Shows short messages as toasts, optionally centered, and as single-button alert dialogs. The
 * resource-ID variants resolve their strings and delegate to the text-based methods.
 */
package app.ui.util

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Toast and alert dialog message helpers
 */
object ToastUtils {
    /**
     * JvmOverloads also gives Java callers a version without duration, which defaults to a short
     * toast.
     */
    @JvmStatic
    @JvmOverloads
    fun showCenteredToast(context: Context, msg: String, duration: Int = Toast.LENGTH_SHORT) {
        val toast = Toast.makeText(context, msg, duration)
        // Centered both ways, with zero offsets.
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context, msg: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, msg, duration).show()
    }

    @JvmStatic
    @JvmOverloads
    fun showResToast(context: Context, @StringRes msgResId: Int, duration: Int = Toast.LENGTH_SHORT) {
        showToast(context, context.getString(msgResId), duration)
    }

    @JvmStatic
    @JvmOverloads
    fun showCenteredResToast(context: Context, @StringRes msgResId: Int, duration: Int = Toast.LENGTH_SHORT) =
        showCenteredToast(context, context.getString(msgResId), duration)

    /**
     * Both strings come from resources, but only the message is resolved here; the title ID goes
     * to setTitle unchanged.
     */
    @JvmStatic
    fun showDialogRes(
        context: Context, @StringRes titleResId: Int, @StringRes msgResId: Int
    ) = showAlertDialog(context, titleResId, context.getString(msgResId))

    @JvmStatic
    fun showAlertDialog(context: Context, @StringRes titleResId: Int, msg: String) {
        AlertDialog.Builder(context).also { builder ->
            builder.setTitle(titleResId)
            builder.setMessage(msg)
            // The OK button only dismisses the dialog; no result is passed back to the caller.
            builder.setPositiveButton(android.R.string.ok) { di, _ -> di.dismiss() }
        }.also(AlertDialog.Builder::show)
    }
}
