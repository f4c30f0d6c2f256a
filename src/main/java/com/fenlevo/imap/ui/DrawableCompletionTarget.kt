package com.fenlevo.imap.ui

import android.graphics.drawable.Drawable

/**
 * Animation callback that restarts a gif drawable, or stops it and calls [onComplete] once stop-on-load is set.
 */
@Suppress("unused")
class DrawableCompletionTarget(
        private val onComplete: () -> Unit
) : androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback() {
    private var stopOnLoad = false

    fun setStopOnLoad(stopOnLoad: Boolean) {
        this.stopOnLoad = stopOnLoad
    }

    /**
     * If the drawable is not the expected gif type, nothing is restarted or stopped, but
     * onComplete still runs when stop-on-load is set.
     */
    override fun onAnimationEnd(drawable: Drawable?) {
        super.onAnimationEnd(drawable)
        val d = drawable as? com.bumptech.glide.load.resource.gif.GifDrawable
        if (!stopOnLoad) {
            d?.startFromFirstFrame()
        } else {
            d?.stop()
            onComplete()
        }
    }
}
