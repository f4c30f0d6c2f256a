/*
 * Wraps a Kotlin lambda as a CompoundButton.OnCheckedChangeListener, passing each checked-state
 * change straight through.
 */
package com.fenlevo.survey.views

import android.widget.CompoundButton

private class CheckedChangeAdapter(private val listener: (buttonView: CompoundButton, isChecked: Boolean) -> Unit) :
  CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    listener.invoke(buttonView, isChecked)
  }
}
