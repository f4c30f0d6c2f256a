/*
 * Drives a micro survey one question at a time between the survey manager and a passive View.
 * loadSurvey must run first: it stores the survey and its questions and shows question zero. Each
 * submitAnswer validates the current input and appends its answer to a shared AnswerList. It then
 * either advances or, on a terminating answer or after the last question, sends all collected
 * answers and finishes the view.
 */
package com.fenlevo.survey

import app.account.MicroSurveyManager
import com.fenlevo.model.Country
import com.fenlevo.survey.views.AnswerInput

class MicroSurveyPresenter(
    private val country: Country,
    private val microSurveyApi: MicroSurveyManager,
    private val view: View
) {

    /**
     * Set only by loadSurvey; calling submitAnswer before a successful load throws, because these
     * lateinit fields are still uninitialized.
     */
    private lateinit var survey: MicroSurvey
    private lateinit var questions: List<MicroQuestion>
    private var questionIndex = 0
    private val answers = AnswerList()

    private fun showNextQuestion() {
        view.clearValidation()
        // With 3 questions, indices 0 and 1 advance to the next question, and at index 2 the
        // survey is submitted.
        if (questionIndex < questions.size - 1) {
            questionIndex++
            showQuestion()
        } else {
            // done
            submitSurvey()
        }
    }

    private fun showQuestion() {
        val currentQuestion = questions[questionIndex]
        view.showPreview(survey.preview)
        // hasNext is false on the last question, including when the survey has only one question.
        view.setHasNext(questions.size > 1 && questionIndex != questions.size - 1)
        view.showQuestionText(currentQuestion.question)
        when (currentQuestion.type) {
            MicroQuestion.Type.MC -> {
                view.showMultipleChoice(currentQuestion.options)
            }

            MicroQuestion.Type.MS -> {
                view.showMultiSelect(currentQuestion.options)
            }

            MicroQuestion.Type.DD -> {
                view.showDropdown(currentQuestion.options)
            }

            MicroQuestion.Type.FT -> {
                view.showFreeText()
            }

            MicroQuestion.Type.HA -> {
                view.showAddressPicker(country)
            }

            // Unsupported questions are skipped without recording an answer; if it is the last
            // question, this submits the survey.
            MicroQuestion.Type.UNKNOWN -> {
                showNextQuestion()
            }
        }
    }

    private fun submitSurvey() {
        // Answers go out as AnswerList's JSON array string, for example [[5,12],[6,"text"]].
        microSurveyApi.recordAnswer(survey.surveyId, survey.userSurveyId, answers.toString())
        view.finishSurvey()
    }

    fun submitAnswer() {
        val questionId = questions[questionIndex].id
        val inputView = view.answerInput
        if (inputView.isValid()) {
            val answer = inputView.getAnswer(questionId)
            answers.addAnswer(answer)
            // A terminated answer ends the survey early, and the remaining questions are never
            // shown.
            if (answer.terminated) {
                submitSurvey()
            } else {
                showNextQuestion()
            }
        } else {
            view.showErrorRes(inputView.getErrorMessage())
        }
    }

    fun loadSurvey(): Boolean {
        val parsedSurvey = microSurveyApi.loadSurvey()
        // Loads only while still on the first question, so calling this again after advancing does
        // not reset progress. Returns false in that case, or when there is no survey or it has no
        // questions.
        val needsLoading = questionIndex == 0 && parsedSurvey != null && parsedSurvey.questions.isNotEmpty()
        if (needsLoading) {
            survey = parsedSurvey!!
            questions = parsedSurvey.questions
            showQuestion()
        }
        return needsLoading
    }

    interface View {
        val answerInput: AnswerInput

        fun showPreview(preview: String)
        fun showQuestionText(question: String)
        fun showMultipleChoice(options: List<MicroOption>)
        fun showMultiSelect(options: List<MicroOption>)
        fun showDropdown(options: List<MicroOption>)
        fun clearValidation()
        fun finishSurvey()
        fun showErrorRes(messageRes: Int)
        fun showFreeText()
        fun setHasNext(hasNext: Boolean)
        fun showAddressPicker(country: Country)
    }
}
