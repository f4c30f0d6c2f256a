/*
 * Wraps an inflated DropdownView as a survey answer input. setOptions installs a selection
 * adapter, after which the question counts as valid once an option is selected. getAnswer then
 * reports that option's id and its terminating flag.
 */
package com.fenlevo.survey.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.res.LayoutIds
import app.core.res.StringRes
import com.fenlevo.survey.MicroOption
import com.fenlevo.survey.SurveyAnswer
import com.fenlevo.widgets.DropdownView

internal class DropdownInput(container: ViewGroup) : AnswerInput {
    private val dropdownView: DropdownView = LayoutInflater.from(container.context)
        .inflate(LayoutIds.view_micro_survey_dropdown, container, false) as DropdownView

    override fun isValid(): Boolean {
        val adapter = dropdownView.adapter
        return adapter.selected != null
    }

    override fun getErrorMessage(): Int {
        return StringRes.micro_survey_mc_answer_missing_toast
    }

    override fun getView(): View {
        return dropdownView
    }

    override fun getAnswer(questionId: Int): SurveyAnswer {
        val adapter = dropdownView.adapter
        // The cast fails when nothing is selected, so this must only follow a true isValid.
        val option = adapter.selected as MicroOption
        val answer = SurveyAnswer(questionId, option.optionId)
        answer.terminated = option.isTerminating
        return answer
    }

    fun setOptions(options: List<MicroOption>) {
        dropdownView.adapter = DropdownView.DropdownSelection(options)
    }
}
