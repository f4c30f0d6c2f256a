/*
 * Makes the WhoShoppedCheckBox views whose ids are listed in shopper.idResArray behave as a
 * single-choice group. Clicking one box unchecks every other box, and getSelectedIndex reports
 * which box is chosen.
 */
package com.fenlevo.survey.views

import android.view.View
import android.view.ViewGroup
import com.fenlevo.survey.Shopper

class WhoShoppedGroup(val shopper: Shopper, container: ViewGroup) {

  private val buttons = mutableListOf<WhoShoppedCheckBox>()

  /**
   * Returns the 1-based position in idResArray of the last checked box, or 0 when none is checked.
   * For example, with ids [a, b, c] and b checked, indexOf gives 1 and the result is 2.
   */
  fun getSelectedIndex(): Int {
    val selected = buttons.lastOrNull { it.isChecked }
    return if (selected != null) {
      shopper.idResArray.indexOf(selected.id) + 1
    } else 0
  }

  private fun createClickListener(): (View) -> Unit {
    return { view ->
      val checked = view as WhoShoppedCheckBox
      for (v in buttons) {
        if (v.id != checked.id) {
          v.isChecked = false
        }
      }
    }
  }

  init {
    for (id in shopper.idResArray) {
      val button = container.findViewById<WhoShoppedCheckBox>(id)
      button.setOnClickListener(ClickListenerAdapter(createClickListener()))
      buttons.add(button)
    }
  }
}
