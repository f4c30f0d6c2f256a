package app.ui.util

import android.app.Activity

/**
 * Activity RESULT_CANCELED Close Utils Method
 */
fun Activity.finishWithCancel() {
    // Set the result before finish() so the calling activity receives it.
    setResult(Activity.RESULT_CANCELED)
    finish()
}
