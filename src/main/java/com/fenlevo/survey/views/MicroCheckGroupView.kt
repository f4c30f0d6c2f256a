package com.fenlevo.survey.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.core.res.ColorRes
import app.core.res.LayoutRes
import app.core.res.StringRes
import app.ui.util.DimensionUtils
import com.fenlevo.survey.MicroOption
import com.fenlevo.survey.SurveyAnswer

/**
 * Renders multi-select options as check boxes, one per MicroOption, in a single group.
 */
internal class MicroCheckGroupView(private val container: ViewGroup) : AnswerInput {

  private val checkGroup: LinearLayout

  private var suppressListener = false

  override fun getView(): View = checkGroup

  /**
   * Valid when at least one box is checked. Every child is expected to be a CheckBox, or the cast
   * throws.
   */
  override fun isValid(): Boolean {
    val selected = mutableListOf<Int>()
    for (i in 0 until checkGroup.childCount) {
      val view = checkGroup.getChildAt(i) as CheckBox
      if (view.isChecked) {
        selected.add(view.id)
      }
    }
    return selected.isNotEmpty()
  }

  override fun getErrorMessage() = StringRes.micro_survey_ms_answer_missing_toast

  override fun getAnswer(questionId: Int): SurveyAnswer {
    val answers = mutableListOf<MicroOption>()
    for (i in 0 until checkGroup.childCount) {
      val view = checkGroup.getChildAt(i) as CheckBox
      if (view.isChecked) {
        answers.add(view.tag as MicroOption)
      }
    }
    // Option ids are listed in the order their boxes appear in the group.
    val answer = SurveyAnswer(questionId, answers.map { it.optionId })
    // The follow-up is skipped when an exclusive, brand override or "not sure" option is selected,
    // or when every selected option skips it.
    val hasExclusive = answers.any { it.isExclusive() || it.isBrandOverride || it.isNotSure }
    // With no box checked, answers is empty and all() returns true, so terminated becomes true.
    answer.terminated = hasExclusive || answers.all { it.isTerminating }
    return answer
  }

  fun addOptions(options: List<MicroOption>) {
    // 10 dp converted to pixels for the device's screen density.
    val badgePadding = DimensionUtils.dpToPx(container.context, 10)
    options.forEach {
      val view =
        LayoutInflater.from(container.context).inflate(LayoutRes.view_micro_survey_check_box, checkGroup, false) as CheckBox
      view.text = it.text
      // The option id doubles as the view id, and the listener tells boxes apart by id, so option
      // ids must be unique within a group.
      view.id = it.optionId
      // The listener and getAnswer read the option's flags back from the tag.
      view.tag = it
      DimensionUtils.setButtonPadding(view, badgePadding)
      view.setOnCheckedChangeListener { buttonView, isChecked ->
        val item = buttonView.tag as MicroOption
        if (suppressListener) return@setOnCheckedChangeListener
        if (isChecked && (item.isNoneOfThese || item.isBrandOverride)) {
          // "none of these" or "brand override" selected:
          // uncheck and disable all other options
          for (i in 0 until checkGroup.childCount) {
            val view = checkGroup.getChildAt(i) as CheckBox
            if (buttonView.id != view.id) {
              // Changing another box's checked state fires that box's own listener too.
              view.isChecked = false
              view.isEnabled = false
              view.setTextColor(ContextCompat.getColor(container.context, ColorRes.light_text))
            }
          }
        } else if (!isChecked && (item.isNoneOfThese || item.isOther || item.isBrandOverride || item.isNotSure)) {
          // "none of these", "other", "brand override" or "I'm not sure" unselected:
          // uncheck and enable all other options
          for (i in 0 until checkGroup.childCount) {
            val view = checkGroup.getChildAt(i) as CheckBox
            if (buttonView.id != view.id) {
              // Changing another box's checked state fires that box's own listener too.
              view.isChecked = false
              view.isEnabled = true
              view.setTextColor(ContextCompat.getColor(container.context, android.R.color.white))
            }
          }
        } else if (isChecked && (item.isOther || item.isNotSure)) {
          // "other" or "I'm not sure" selected: check every option except "none of these",
          // and disable all but this option
          suppressListener = true
          for (i in 0 until checkGroup.childCount) {
            val view = checkGroup.getChildAt(i) as CheckBox
            val noneItem = view.tag as MicroOption
            // This also runs on the clicked box, which stays checked unless it is "none of these".
            view.isChecked = !noneItem.isNoneOfThese
            if (buttonView.id != view.id) {
              view.isEnabled = false
              view.setTextColor(ContextCompat.getColor(container.context, ColorRes.light_text))
            }
          }
          suppressListener = false
        }
      }
      checkGroup.addView(view)
    }
  }

  init {
    // Inflated against container for layout params but not attached; callers place the view
    // themselves.
    checkGroup =
      LayoutInflater.from(container.context).inflate(LayoutRes.view_micro_survey_check_group, container, false) as LinearLayout
  }
}
