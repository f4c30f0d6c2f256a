/*
 * Shows a micro survey one question at a time. A presenter is built from the intent's country code
 * and the injected survey manager, and it decides what appears. The footer button asks the
 * presenter to submit the current answer. The presenter then calls back through the View methods
 * to set the preview, the question text, the answer view, the next or done label, errors, or the
 * finish screen. If the presenter's loadSurvey returns false, the activity finishes at once. While
 * started, a QuickSurveyCancelPresenter closes the screen on 403 or receipt-cancel events.
 */
package com.fenlevo.survey

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.core.res.LayoutIds
import app.core.res.StringRes
import app.core.res.ViewIds
import app.core.ui.BaseActivity
import app.di.AppComponentHolder
import app.ui.util.KeyboardUtils
import app.ui.util.finishWithCancel
import app.ui.util.gone as setGone
import app.ui.util.visible as setVisible
import com.fenlevo.model.Country
import com.fenlevo.model.countryForCode
import com.fenlevo.survey.views.AddressInput
import com.fenlevo.survey.views.AnswerInput
import com.fenlevo.survey.views.DropdownInput
import com.fenlevo.survey.views.FreeTextInput
import com.fenlevo.survey.views.MicroCheckGroupView
import com.fenlevo.survey.views.RadioInput

/**
 * Each show method for an answer type installs one answer view through setAnswerView, and the
 * presenter reads it back through answerInput.
 */
class MicroSurveyActivity : BaseActivity(), MicroSurveyPresenter.View {
    private lateinit var surveyScrollView: ScrollView
    private lateinit var surveyContainer: LinearLayout
    private lateinit var surveyPreview: TextView
    private lateinit var surveyQuestion: TextView
    private lateinit var surveyAnswerContainer: ViewGroup
    /**
     * Holds the view installed by the last setAnswerView call. It is lateinit, so reading
     * answerInput before any show method has run throws UninitializedPropertyAccessException.
     */
    private lateinit var answerView: AnswerInput
    private lateinit var footerButton: Button
    private lateinit var finishedView: View
    private lateinit var presenter: MicroSurveyPresenter

    companion object {}

    override fun showPreview(text: String) {
        surveyPreview.text = text
    }

    override fun showQuestionText(text: String) {
        surveyQuestion.text = text
    }

    override fun finishSurvey() {
        // Hides the survey content so that only the thanks view shows. The activity then closes
        // one second later.
        surveyContainer.setGone()
        finishedView.setVisible()
        finishedView.postDelayed({ finish() }, 1_000L)
    }

    /**
     * Does not call super, so the back button never leaves the survey. It only shows a toast.
     */
    override fun onBackPressed() {
        showShortToastRes(StringRes.micro_survey_unfinished_toast)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_micro_survey)

        surveyScrollView = findViewById(ViewIds.survey_main_content)
        surveyContainer = findViewById(ViewIds.survey_content_container)
        surveyPreview = findViewById(ViewIds.survey_header)
        surveyQuestion = findViewById(ViewIds.survey_question)
        surveyAnswerContainer = findViewById(ViewIds.survey_question_answers)
        footerButton = findViewById(ViewIds.survey_footer_btn)
        finishedView = findViewById(ViewIds.thanks_for_feedback)

        // The country_code extra is read once here and handed to the presenter along with the
        // survey manager and this view.
        val country = countryForCode(intent.getStringExtra("country_code"))
        presenter = MicroSurveyPresenter(
            country,
            AppComponentHolder.getComponent().microSurveyManager(),
            this
        )

        footerButton.setOnClickListener {
            presenter.submitAnswer()
        }

        // finish() only schedules closing, so the cancel presenter below is still created when no
        // survey loads.
        if (!presenter.loadSurvey()) {
            finish()
        }

        // The instance is not stored in a field. It stays reachable because its init adds it as an
        // observer of this lifecycle.
        QuickSurveyCancelPresenter(lifecycle,
            this::finishWith403,
            this::finishWithCancel
        )
    }

    /**
     * Returns the view most recently passed to setAnswerView.
     */
    override val answerInput: AnswerInput
        get() = answerView

    override fun clearValidation() {
        KeyboardUtils.hideKeyboard(this)
        surveyAnswerContainer.removeAllViews()
        // The scroll is posted so that it runs after the container changes from this frame are
        // laid out.
        surveyScrollView.post { surveyScrollView.smoothScrollTo(0, 0) }
    }

    /**
     * This only appends the new view. clearValidation is what empties the container.
     */
    private fun setAnswerView(v: AnswerInput) {
        answerView = v
        surveyAnswerContainer.addView(answerView.getView())
    }

    override fun setHasNext(isNext: Boolean) {
        // Shows "next" while more questions follow and "done" on the last one.
        footerButton.setText(if (isNext) StringRes.next_all_caps else StringRes.done_all_caps)
    }

    override fun showMultiSelect(options: List<MicroOption>) {
        setAnswerView(
            MicroCheckGroupView(surveyAnswerContainer).apply{
                addOptions(options)
            }
        )
    }

    override fun showFreeText() {
        setAnswerView(FreeTextInput(surveyAnswerContainer))
    }

    override fun showMultipleChoice(options: List<MicroOption>) {
        setAnswerView(
            RadioInput(surveyAnswerContainer).apply {
                setOptions(options)
            }
        )
    }

    override fun showDropdown(options: List<MicroOption>) {
        setAnswerView(
            DropdownInput(surveyAnswerContainer).apply {
                setOptions(options)
            }
        )
    }

    override fun showAddressPicker(country: Country) {
        setAnswerView(AddressInput(surveyAnswerContainer, country))
    }

    override fun showErrorRes(res: Int) {
        showShortToastRes(res)
    }
}
