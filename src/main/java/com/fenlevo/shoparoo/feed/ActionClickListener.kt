/*
 * Adapts a lambda into a View.OnClickListener, passing the clicked view straight through.
 */
package com.fenlevo.shoparoo.feed

import android.view.View

internal class ActionClickListener(
        private val clickAction: (view: View) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        clickAction(view)
    }
}
