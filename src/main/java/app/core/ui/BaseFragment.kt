package app.core.ui

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.di.AppComponentHolder
import app.ui.util.ToastUtils
import com.fenlevo.analytics.AnalyticsTracker

open class BaseFragment : Fragment() {
    interface FragmentCallback {
        fun refresh() {}
    }

    /**
     * Set in onAttach; using it before the fragment is attached throws.
     */
    protected lateinit var analyticsHandler: AnalyticsTracker

    protected open fun onShown() {}
    protected open fun onHidden() {}

    /**
     * onShown and onHidden fire when the fragment is both resumed and not hidden. Hide/show and
     * pause/resume both feed this.
     */
    private fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            onShown()
        } else {
            onHidden()
        }
    }

    protected fun showShortToastRes(@StringRes resId: Int) {
        ToastUtils.showCenteredResToast(requireContext(), resId)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun showShortToast(message: String) {
        ToastUtils.showCenteredToast(requireContext(), message)
    }

    protected fun showLongToastRes(@StringRes resId: Int) {
        ToastUtils.showResToast(requireContext(), resId, Toast.LENGTH_LONG)
    }

    protected fun showLongToast(message: String) {
        ToastUtils.showToast(requireContext(), message, Toast.LENGTH_LONG)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        with(AppComponentHolder.component) {
            analyticsHandler = getAnalytics()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While paused, onPause/onResume report the change instead.
        if (isResumed) {
            onVisibilityChanged(!hidden)
        }
    }

    override fun onPause() {
        // A hidden fragment already had onHidden, so pausing it does not report it twice.
        if (!isHidden) {
            onVisibilityChanged(false)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A fragment resumed while hidden stays unreported until onHiddenChanged(false).
        if (!isHidden) {
            onVisibilityChanged(true)
        }
    }

    companion object
}
