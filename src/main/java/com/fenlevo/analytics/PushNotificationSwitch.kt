/*
 * A button whose selected state means push is on. Each click flips that state and saves the
 * opposite value as the opt-out through the PushProvider. Until setPushProvider runs, no click
 * listener is set, and the selection starts from the stored flag, inverted.
 */
package com.fenlevo.analytics

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton

class PushNotificationSwitch(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {
    private var pushProvider: PushProvider? = null

    private val clickListener = View.OnClickListener { v ->
        v.isSelected = !v.isSelected
        val isEnabled = v.isSelected
        pushProvider?.setPushDisabled(this.context, !isEnabled)
    }

    fun setPushProvider(pushProvider: PushProvider) {
        this.pushProvider = pushProvider
        isSelected = !pushProvider.isPushDisabled(context)
        setOnClickListener(clickListener)
    }
}
