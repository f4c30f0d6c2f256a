package app.core.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.di.AppComponentHolder
import app.core.res.StringRes
import app.ui.util.ToastUtils
import com.fenlevo.analytics.AnalyticsTracker
import com.fenlevo.network.DialogFactory
import com.fenlevo.network.ForceUpgradeDialogFactory
import com.fenlevo.network.MaintenanceDialogFactory
import com.fenlevo.widgets.IscProgressDialog

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Created in onCreate, so showProgress or hideProgress before onCreate throws.
     */
    private lateinit var progressDialog: IscProgressDialog
    protected lateinit var analyticsHandler: AnalyticsTracker

    fun back(v: View?) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = IscProgressDialog(this, lifecycle)
        with(AppComponentHolder.component) {
            analyticsHandler = getAnalytics()
        }
    }

    override fun onPause() {
        // Analytics is told of the pause before super.onPause, and of the resume after
        // super.onResume, so its calls sit inside the resumed span.
        analyticsHandler.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsHandler.onResume(this)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun showProgress(message: String? = null) {
        progressDialog.setMessage(message ?: getString(StringRes.loading))
        progressDialog.show()
    }

    fun showLoading() {
        showProgress()
    }

    open fun hideProgress() {
        progressDialog.dismiss()
    }

    protected fun showShortToastRes(@androidx.annotation.StringRes resId: Int) {
        ToastUtils.showResToast(this, resId, Toast.LENGTH_SHORT)
    }

    protected open fun showLongToastRes(@androidx.annotation.StringRes resId: Int) {
        ToastUtils.showResToast(this, resId, Toast.LENGTH_LONG)
    }

    protected fun showShortToast(message: String) {
        ToastUtils.showToast(this, message, Toast.LENGTH_SHORT)
    }

    protected fun showLongToast(message: String) {
        ToastUtils.showToast(this, message, Toast.LENGTH_LONG)
    }

    /**
     * Callers see RESULT_CANCELED, and the "error_403" extra set to true tells this apart from an
     * ordinary cancel.
     */
    protected fun finishWith403() {
        val intent = Intent().apply {
            putExtra("error_403", true)
        }
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    companion object

    /**
     * Only one error dialog at a time. A call made while one is showing is dropped, and its
     * dismiss callback never runs.
     */
    private var dialogShowing = false
    private fun showErrorDialog(d: DialogFactory, b: (() -> Unit)? = null) {
        if (dialogShowing) {
            return
        }
        dialogShowing = true
        d.create(this).apply {
            // Reset on dismiss so the next error can show a dialog; b runs after the reset.
            setOnDismissListener {
                dialogShowing = false
                b?.invoke()
            }
        }.show()
    }

    protected fun showErrorEvent(evt: ForceUpgradeDialogFactory) {
        showErrorDialog(evt)
    }

    protected fun showFatalError(evt: MaintenanceDialogFactory) {
        showErrorDialog(evt) {
            // A maintenance error closes every activity in this task once the dialog is dismissed.
            finishAffinity()
        }
    }
}
