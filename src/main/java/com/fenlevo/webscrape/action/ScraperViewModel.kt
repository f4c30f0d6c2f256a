package com.fenlevo.webscrape.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlevo.webscrape.model.ScraperActionData

/**
 * Publishes mapped results to LiveData. Results, errors and resets arrive on the scrape executor, so
 * they are posted to the main thread; clear() runs on the main thread.
 */
class ScraperViewModel(
    private val actionFactory: (ScraperActionData) -> ScraperResult?
) : ScraperActionHandler, ScraperResultSource {
    private val resultLiveData: MutableLiveData<ScraperResult?> = MutableLiveData()

    override val results: LiveData<ScraperResult?> = resultLiveData

    override fun handleAction(actionData: ScraperActionData): Boolean {
        // Only a non-null result is published and reported as handled.
        actionFactory(actionData)?.let {
            resultLiveData.postValue(it)
            return true
        }
        return false
    }

    override fun clear() {
        // Observers that attach later receive null rather than the last result.
        resultLiveData.value = null
    }

    override fun onError(errorMessage: String) {
        resultLiveData.postValue(ErrorResult(errorMessage))
    }

    override fun onReset() {
        resultLiveData.postValue(LoadingResult)
    }
}
