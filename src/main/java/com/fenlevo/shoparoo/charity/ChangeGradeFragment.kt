/*
 * A grade picker built on one RecyclerView that fills in only when a CharityConfigResponse event
 * arrives with a config. A tap sends the chosen grade's name through changeGradeApi. The
 * CharityResponse event that follows decides whether to refresh through homeApi and pop this
 * fragment off its parent's back stack. Both event handlers run on the main thread and only
 * between onStart and onStop, while the fragment is registered on the event bus.
 */
package com.fenlevo.shoparoo.charity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.EventBusHelper
import app.core.ui.BaseFragment
import com.fenlevo.shoparoo.appcomponent.getAppComponent
import com.fenlevo.shoparoo.home.api.ChangeGradeAPI
import com.fenlevo.shoparoo.home.api.HomeAPI
import fenlevo.shoparoo.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The school's grades, as the home tab's "select a grade" opens them. A tapped grade is saved;
 * then the home data and both grade boards are fetched again and the tab shows again.
 */
class ChangeGradeFragment : BaseFragment(), GradeClickListener {

    private lateinit var changeGradeApi: ChangeGradeAPI
    private lateinit var homeApi: HomeAPI
    private lateinit var gradeList: RecyclerView

    /**
     * Both APIs come from the app component as soon as the fragment is attached, so they are set
     * before onCreateView and before any event handler can use them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = context.getAppComponent()
        changeGradeApi = component.getPreferences()
        homeApi = component.getWebViewFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout root is itself the RecyclerView, so the cast holds only while
        // fragment_change_grade has a RecyclerView as its root.
        gradeList = inflater.inflate(R.layout.fragment_change_grade, container, false) as RecyclerView
        gradeList.layoutManager = LinearLayoutManager(context)
        // clearGrade runs each time the view is created, before any config event has given the
        // list an adapter.
        changeGradeApi.clearGrade()
        return gradeList
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means events posted while the
        // fragment is stopped never reach either handler.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(response: CharityConfigResponse) {
        val config = response.config
        // A response without a config only shows its message (an empty string if the message is
        // null) and leaves the list without an adapter.
        if (config == null) {
            showLongToast(response.message.orEmpty())
            return
        }
        gradeList.adapter = GradeListAdapter(config.grades, this)
    }

    override fun onGradeClicked(position: Int) {
        // NO_POSITION (-1) comes from a row no longer bound to the adapter; it is ignored so
        // getGrade is never asked for index -1.
        if (position == RecyclerView.NO_POSITION) return
        changeGradeApi.setGrade((gradeList.adapter as GradeListAdapter).getGrade(position).name)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(response: CharityResponse) {
        // On failure the fragment stays open on the list, so the user can tap another grade.
        if (!response.isSuccess) {
            showLongToast(response.message.orEmpty())
            return
        }
        homeApi.refreshGradeData()
        // Pops the most recent back-stack entry, which is the one SettingsActivity adds with this
        // fragment.
        parentFragmentManager.popBackStack()
    }
}
