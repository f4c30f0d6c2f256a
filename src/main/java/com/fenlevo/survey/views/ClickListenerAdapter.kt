/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing along the clicked view.
 */
package com.fenlevo.survey.views

import android.view.View

class ClickListenerAdapter(private val listener: (View) -> Unit) : View.OnClickListener {

  override fun onClick(view: View) {
    listener.invoke(view)
  }
}
