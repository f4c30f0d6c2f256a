/*
 * Holds the connect screen state for one e-commerce provider. It creates a UI task from the
 * account manager, exposes that task's scraper results as connectionState, and derives a
 * loading-dialog state from them. login and confirmLogin show the dialog and start work on the
 * task. The next result of any kind hides the dialog again. Clearing the view model stops the
 * task's executor.
 */
package com.fenlevo.webscrape.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenlevo.webscrape.EcommAccountManager
import com.fenlevo.webscrape.action.ScraperResult
import com.fenlevo.webscrape.ecomm.UiEcommTask
import com.fenlevo.webscrape.model.EcommProvider

open class EcommConnectActivityViewModel(
    private val ecommManager: EcommAccountManager,
    ecommProvider: EcommProvider
) : ViewModel() {
    class Factory(
        private val ecommManager: EcommAccountManager,
        private val ecommProvider: EcommProvider
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return EcommConnectActivityViewModel(ecommManager, ecommProvider) as T
        }
    }

    enum class DialogState { SHOW, HIDE }

    /**
     * Throws if the manager returns no task for the provider, so construction fails at once.
     */
    protected val ecommConnection: UiEcommTask = ecommManager.createUiTask(ecommProvider)!!

    val connectionState: LiveData<ScraperResult?> = ecommConnection.uiAction.results

    //hides loading dialog when any state comes back from connectionState
    private class DialogHideObserver(private val mutableDialogState:
                                     MediatorLiveData<DialogState>) : Observer<ScraperResult?> {
        /**
         * Every emitted value, including null, sets the dialog to HIDE; the value itself is not
         * inspected.
         */
        override fun onChanged(t: ScraperResult?) { hideDialog(t) }

        private fun hideDialog(u: ScraperResult?) {
            mutableDialogState.value = DialogState.HIDE
        }
    }

    protected val mutableDialogState = MediatorLiveData<DialogState>()

    val dialogState: LiveData<DialogState> = mutableDialogState

    var loginId: String = ""
        private set

    var loginPending: Boolean = false
        private set

    init {
        // MediatorLiveData forwards source changes only while dialogState has an active observer,
        // so the hide takes effect once the activity observes it.
        mutableDialogState.addSource(connectionState, DialogHideObserver(mutableDialogState))
    }

    override fun onCleared() {
        super.onCleared()
        ecommConnection.killExecutor()
    }

    fun fetchAccounts() {
        ecommManager.fetchAccounts()
    }

    fun resetConnection() {
        ecommConnection.uiAction.clear()
    }

    fun login(loginId: String, loginPass: String) {
        // loginId is stored before the login starts so the activity can reuse it, for example to
        // prefill the captcha form.
        this.loginId = loginId
        mutableDialogState.value = DialogState.SHOW
        ecommConnection.login(loginId, loginPass)
    }

    fun confirmLogin(loginPending: Boolean) {
        // Cancels all manager work, records loginPending, shows the dialog and then logs the task
        // out; any later result hides the dialog again.
        ecommManager.cancelAll()
        this.loginPending = loginPending
        mutableDialogState.value = DialogState.SHOW
        ecommConnection.logout()
    }
}
