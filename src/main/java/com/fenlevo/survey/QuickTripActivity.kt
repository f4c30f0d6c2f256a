/*
 * Runs a one-screen trip survey that asks for a star rating and who shopped, using one
 * WhoShoppedGroup per Shopper. Tapping the footer or changing the rating by hand makes
 * collectSelections re-read every input into the selections map. It then reports whether both a
 * rating and at least one shopper are set. When both are set, submitSurvey saves the map, shows a
 * thank-you view and finishes after one second. Back is blocked with a toast, and the shared
 * cancel presenter closes the screen on 403 or receipt-cancel events.
 */
package com.fenlevo.survey

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.constraintlayout.widget.Group
import app.account.TripSurveyStore
import app.core.res.LayoutIds
import app.core.res.StringRes
import app.core.res.ViewIds
import app.core.ui.BaseActivity
import app.di.AppComponentHolder
import app.ui.util.ToastUtils
import app.ui.util.finishWithCancel
import app.ui.util.gone as setGone
import app.ui.util.visible as setVisible
import com.fenlevo.survey.views.WhoShoppedGroup
import java.util.LinkedHashMap

class QuickTripActivity : BaseActivity(), RatingBar.OnRatingBarChangeListener {
    private lateinit var surveyGroup: Group
    private lateinit var manGroup: WhoShoppedGroup
    private lateinit var womanGroup: WhoShoppedGroup
    private lateinit var boyGroup: WhoShoppedGroup
    private lateinit var girlGroup: WhoShoppedGroup
    private lateinit var shopperGroups: Array<WhoShoppedGroup>
    private lateinit var ratingBar: RatingBar
    private lateinit var doneView: View

    private lateinit var quickTripSurveyApi: TripSurveyStore
    /**
     * These two flags are set only by collectSelections. finishSurveyIfDone reads them right after
     * that call to choose which toast to show.
     */
    private var hasRating = false
    private var hasShopper = false

    /**
     * Keys keep their first insertion order and are overwritten on each collect. A later call
     * updates the values in place.
     */
    private val selections = LinkedHashMap<String, Int>()

    override fun onBackPressed() {
        ToastUtils.showCenteredResToast(this, StringRes.quick_trip_select_rating_shopper_done, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_quick_trip)

        surveyGroup = findViewById<Group>(ViewIds.survey_group)

        val container: ViewGroup = findViewById(ViewIds.quick_trip_container)
        manGroup = WhoShoppedGroup(Shopper.ADULT_MALE, container)
        womanGroup = WhoShoppedGroup(Shopper.ADULT_FEMALE, container)
        boyGroup = WhoShoppedGroup(Shopper.BOY, container)
        girlGroup = WhoShoppedGroup(Shopper.GIRL, container)
        shopperGroups = arrayOf(manGroup, womanGroup, boyGroup, girlGroup)

        ratingBar = findViewById<RatingBar>(ViewIds.rating)
        ratingBar.setOnRatingBarChangeListener(this)

        findViewById<View>(ViewIds.footer).setOnClickListener { finishSurveyIfDone() }

        doneView = findViewById<View>(ViewIds.thanks_for_feedback)

        quickTripSurveyApi = AppComponentHolder.getComponent().tripSurveyStore()

        QuickSurveyCancelPresenter(lifecycle,
            this::finishWith403,
            this::finishWithCancel
        )
    }

    private fun finishSurveyIfDone() {
        if (!collectSelections()) {
            val msgId = when {
                // Both missing comes first, then a missing shopper. The else case therefore means
                // only the rating is missing.
                !hasShopper && !hasRating -> StringRes.quick_trip_select_rating_and_shopper
                !hasShopper -> StringRes.quick_trip_select_at_least_one_shopper
                else -> StringRes.quick_trip_select_a_rating
            }
            ToastUtils.showCenteredResToast(this, msgId, 0)
        } else {
            submitSurvey()
        }
    }

    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // Changes not made by the user are ignored. A user rating made after a shopper is already
        // chosen submits at once, with no footer tap.
        if (fromUser && collectSelections()) {
            submitSurvey()
        }
    }

    private fun collectSelections(): Boolean {
        hasRating = false
        ratingBar.rating.apply {
            if (this > 0) {
                hasRating = true
                // Whole stars are scaled to a percentage: 3.5 stars gives toInt 3, which gives 60,
                // and 5 stars gives 100. Anything above 5 stars is capped at 100.
                selections["rating"] = minOf(100, toInt() * 20)
            }
        }

        hasShopper = false
        for (shopper in shopperGroups) {
            val selected = shopper.getSelectedIndex()
            // Only an index above 0 counts as a chosen shopper. Every group's value, chosen or
            // not, is still written under its key.
            if (selected > 0) {
                hasShopper = true
            }

            selections[shopper.shopper.key] = selected
        }

        return hasShopper && hasRating
    }

    private fun submitSurvey() {
        // The whole map is saved, including the zero or lower indexes of groups nobody picked.
        quickTripSurveyApi.saveAnswers(selections)

        surveyGroup.setGone()
        doneView.setVisible()
        doneView.postDelayed({ finish() }, 1_000)
    }
}
