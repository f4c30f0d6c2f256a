/*
 * Loads one survey item for a LoadItemView. loadSurvey turns on the loading state and starts the
 * fetch. The answer comes back as a SurveyItemResponse on the event bus, which this presenter only
 * listens to between ON_START and ON_STOP. Each response clears the loading state and then shows
 * either the item or an error.
 */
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
        fun showItem(survey: SurveyItem)
        fun showError(message: String)
    }

    init {
        lifecycle.addObserver(this)
    }

    fun loadSurvey(surveyId: String) {
        view.showLoading(true)
        // The result arrives later as a SurveyItemResponse, and loading stays shown until then.
        surveyApi.fetchUserSurvey(surveyId)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        EventBusHelper.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSurveyItemEvent(event: SurveyItemResponse) {
        view.showLoading(false)
        val survey = event.item;
        // The item is shown only when the response succeeded and carries a non-null item.
        // Otherwise the view gets the message, or an empty string when there is none.
        if (event.isSuccess && survey != null) {
            view.showItem(survey)
        } else {
            view.showError(event.message.orEmpty())
        }
    }
}
