/*
 * Wraps a spinner ProgressDialog that is built on the first show and dropped when the owning
 * lifecycle is destroyed, because the constructor registers this object as an observer.
 */
package com.fenlevo.widgets

import android.app.ProgressDialog
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.res.StringRes

class IscProgressDialog(
    private val context: Context,
    lifecycle: Lifecycle,
    private var message: String = context.getString(StringRes.loading),
    private val cancelable: Boolean = true,
    private val canceledOnTouchOutside: Boolean = true
) : LifecycleObserver {

    private var progressDialog: ProgressDialog? = null

    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dismiss() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
        // Clearing the field makes the next show() build a new dialog.
        progressDialog = null
    }

    fun show() {
        progressDialog?.apply {
            setMessage(message)
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            show()
        } ?: run {
            progressDialog = ProgressDialog(context).apply {
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
            }

            show()
        }
    }

    /**
     * The message is only stored here and reaches the dialog on the next show().
     */
    fun setMessage(message: String) {
        this.message = message
    }
}
