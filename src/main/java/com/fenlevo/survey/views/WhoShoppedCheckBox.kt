/*
 * A checkbox that shows its state through its background. At setup it takes the bitmap background
 * set on the view and builds a checked look, a filled oval in the text colour behind the bitmap.
 * It also builds an unchecked look, the unchecked circle drawable behind a copy of the bitmap
 * tinted in the text colour. A TransitionDrawable cross-fades between the two, every constructor
 * runs the same setup, and checking also plays a loaded animation.
 */
package com.fenlevo.survey.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.TransitionDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import app.core.res.AnimResources
import app.core.res.DrawableIds

internal class WhoShoppedCheckBox : androidx.appcompat.widget.AppCompatCheckBox {

    constructor(context: Context) : super(context) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setup(context)
    }

    /**
     * This runs after the super constructor so that currentTextColor and the background from
     * attributes are set. The background must be a BitmapDrawable or the cast fails.
     */
    private fun setup(context: Context) {

        // Setup animation
        val whoShoppedAnim: Animation = AnimationUtils.loadAnimation(context, AnimResources.who_shopped_check_box)

        // Create checked drawable
        val fillColor = currentTextColor
        val oval = ShapeDrawable(OvalShape())
        oval.paint.color = fillColor
        val filledDrawable = background as BitmapDrawable
        filledDrawable.gravity = Gravity.CENTER
        val checked = LayerDrawable(arrayOf<Drawable>(oval, filledDrawable))

        // Create unchecked drawable
        val uncheckedCircle: Drawable? = ContextCompat.getDrawable(context, DrawableIds.who_shopped_button_unchecked)
        // A new, mutated copy is tinted so the colour filter leaves the original bitmap in the
        // checked layer unchanged.
        val tintable: Drawable = filledDrawable.constantState!!.newDrawable().mutate()
        tintable.setColorFilter(fillColor, PorterDuff.Mode.SRC_ATOP)
        val unchecked = LayerDrawable(arrayOf(uncheckedCircle, tintable))

        // Transition between drawables
        val transition = TransitionDrawable(arrayOf(unchecked, checked))

        // Use the transition as background
        background = transition

        // Clear default button drawable
        buttonDrawable = ColorDrawable(Color.TRANSPARENT)

        setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Layer 0 is the unchecked look and layer 1 the checked one. Checking fades to
                // layer 1 over 325 ms, and unchecking reverses over 100 ms.
                transition.startTransition(325)
                startAnimation(whoShoppedAnim)
            } else {
                transition.reverseTransition(100)
            }
        }
    }
}
