/*
 * A radio-group answer input. setOptions inflates one RadioButton per option, using the option's
 * id as the view id and keeping the option in the tag. getAnswer finds the checked button by that
 * id to read the option back.
 */
package com.fenlevo.survey.views

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import app.core.res.LayoutIds
import app.core.res.StringRes
import app.ui.util.DimensionUtils
import com.fenlevo.survey.MicroOption
import com.fenlevo.survey.SurveyAnswer

internal class RadioInput(private val container: ViewGroup) : AnswerInput {
    private val multiChoiceContainer: RadioGroup = LayoutInflater.from(container.context)
        .inflate(LayoutIds.view_micro_survey_radio_group, container, false) as RadioGroup

    @SuppressLint("ResourceType")
    override fun isValid(): Boolean = multiChoiceContainer.checkedRadioButtonId > -1

    override fun getErrorMessage(): Int = StringRes.micro_survey_mc_answer_missing_toast

    override fun getView(): View = multiChoiceContainer

    override fun getAnswer(questionId: Int): SurveyAnswer {
        // With nothing checked, no view is found for id -1 and the cast fails, so isValid must be
        // true first.
        val radioButton = multiChoiceContainer.findViewById<View>(multiChoiceContainer.checkedRadioButtonId) as RadioButton
        val option = radioButton.tag as MicroOption
        // The recorded value is the checked button's id, which setOptions set equal to
        // option.optionId.
        val answer = SurveyAnswer(questionId, multiChoiceContainer.checkedRadioButtonId)
        answer.terminated = option.isTerminating
        return answer
    }

    fun setOptions(options: List<MicroOption>) {
        // 10dp is converted to pixels once and applied to every button.
        val padding: Int = DimensionUtils.dpToPx(container.context, 10)
        for (o in options) {
            val radioButton = LayoutInflater.from(container.context)
                .inflate(LayoutIds.view_micro_survey_radio_button, multiChoiceContainer, false) as RadioButton
            radioButton.text = o.text
            // Option ids must be distinct, or several buttons would share one id within the group.
            radioButton.id = o.optionId
            radioButton.tag = o
            DimensionUtils.setButtonPadding(radioButton, padding)
            multiChoiceContainer.addView(radioButton)
        }
    }
}
