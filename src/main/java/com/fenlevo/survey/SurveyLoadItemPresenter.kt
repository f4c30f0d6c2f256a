package com.fenlevo.survey

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.account.UserSurveyRepository
import app.core.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SurveyLoadItemPresenter(
    lifecycle: Lifecycle,
    private val view: LoadItemView,
    private val surveyApi: UserSurveyRepository) : LifecycleObserver {

    interface LoadItemView {
        fun showLoading(isLoading: Boolean)
        fun showItem(survey: Survey)
        fun showError(message: String)
    }

    init {
        lifecycle.addObserver(this)
    }

    fun loadSurvey(surveyId: String) {
        view.showLoading(true)
        // The result arrives later as a SurveyItemEvent, and loading stays shown until then.
        surveyApi.fetchUserSurvey(surveyId)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        EventBusHelper.unregister(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        EventBusHelper.post(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSurveyItemEvent(event: SurveyItemEvent) {
        // Loading is hidden on every outcome. A successful event without a survey is treated as an
        // error.
        view.showLoading(false)
        val survey = event.survey;
        if (event.isSuccessful && survey != null) {
            view.showItem(survey)
        } else {
            view.showError(event.errorMessage)
        }
    }
}
