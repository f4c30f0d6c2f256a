/*
 * Every survey answer widget provides these: a view, a validity check, an error string resource
 * and an answer.
 */
package com.fenlevo.survey.views

import android.view.View
import com.fenlevo.survey.SurveyAnswer

interface AnswerInput {
    fun getAnswer(questionId: Int): SurveyAnswer
    fun isValid(): Boolean
    fun getErrorMessage(): Int
    fun getView(): View
}
