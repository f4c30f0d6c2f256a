/*
 * Switches views between VISIBLE and GONE, so hidden views give up their layout space.
 */
package app.ui.util

import android.view.View

// region View visibility helpers

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.visibleOrGone(visibility: Boolean) {
    if (visibility) {
        visible()
    } else {
        gone()
    }
}

//endregion
