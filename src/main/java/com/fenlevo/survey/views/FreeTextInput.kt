/*
 * A single EditText answer input that is valid whenever the field holds at least one character;
 * the answer is the raw text.
 */
package com.fenlevo.survey.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.core.res.LayoutIds
import app.core.res.StringRes
import com.fenlevo.survey.SurveyAnswer

internal class FreeTextInput(container: ViewGroup) : AnswerInput {
    private val freeTextView: EditText = LayoutInflater.from(container.context)
        .inflate(LayoutIds.view_micro_survey_free_text, container, false) as EditText

    /**
     * The text is not trimmed, so whitespace alone counts as valid.
     */
    override fun isValid(): Boolean = freeTextView.text.toString().isNotEmpty()

    override fun getErrorMessage(): Int = StringRes.micro_survey_ft_answer_missing_toast

    override fun getView(): View = freeTextView

    override fun getAnswer(questionId: Int): SurveyAnswer {
        val value = freeTextView.text.toString()
        return SurveyAnswer(questionId, value)
    }
}
