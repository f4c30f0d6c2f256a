/*
 * Converts dp to pixels and pads compound buttons evenly; on older platforms the button's side
 * padding is added to instead of replaced.
 */
package app.ui.util

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.widget.CompoundButton

/** Dimension conversion and button padding helpers */

object DimensionUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        // The result is truncated, so 3 dp at density 1.75 yields 5 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    @JvmStatic
    fun setButtonPadding(button: CompoundButton, padding: Int) {
        // Up to Jelly Bean, the left and right padding grow by the amount, and the top and bottom
        // are set to it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            button.setPadding(
                button.paddingLeft + padding,
                padding,
                button.paddingRight + padding,
                padding
            )
        } else {
            button.setPadding(padding, padding, padding, padding)
        }
    }
}
