package com.fenlevo.imap.ui

import android.graphics.drawable.Drawable

/**
 * Animation callback that restarts a gif drawable, or stops it and calls [onComplete] once stop-on-load is set.
 */
@Suppress("unused")
class DrawableCompletionTarget(
        private val onComplete: () -> Unit
) : a.p.a.a.b_2.a_2() {
    private var stopOnLoad = false

    fun setStopOnLoad(stopOnLoad: Boolean) {
        this.stopOnLoad = stopOnLoad
    }

    /**
     * If the drawable is not the expected gif type, nothing is restarted or stopped, but
     * onComplete still runs when stop-on-load is set.
     */
    override fun a(drawable: Drawable?) {
        super.a(drawable)
        val d = drawable as? com.bumptech.glide.load.k.f.c_2
        if (!stopOnLoad) {
            d?.h()
        } else {
            d?.stop()
            onComplete()
        }
    }
}
