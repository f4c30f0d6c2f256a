/*
 * The settings screen wires each row in onCreate. The reminder and push widgets get their
 * managers. Name and support open other screens, and logout goes through AccountManager. The grade
 * row puts a ChangeGradeFragment into the settings_grade_list container on the back stack. That
 * fragment pops that entry itself after a successful grade change.
 */
package com.fenlevo.shoparoo.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.core.reminder.ReminderManager
import app.core.ui.BaseActivity
import com.fenlevo.analytics.PushNotificationSwitch
import com.fenlevo.shoparoo.appcomponent.SupportLauncher
import com.fenlevo.shoparoo.appcomponent.getAppComponent
import com.fenlevo.shoparoo.charity.ChangeGradeFragment
import com.fenlevo.shoparoo.home.api.AccountManager
import com.fenlevo.shoparoo.registration.FirstLastNameActivity
import com.fenlevo.widgets.WeeklyReminderButton
import fenlevo.shoparoo.R

/**
 * The member's settings, opened from the main tabs' menu: name, grade (its list shows below the
 * buttons), support, the weekly reminder, push notifications and log out.
 */
class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setTitle(R.string.settings_title)
        val component = getAppComponent()
        // A new ReminderManager is made for this activity each time onCreate runs.
        findViewById<WeeklyReminderButton>(R.id.settings_reminder).setReminderManager(ReminderManager(this))
        // The push switch gets the analytics object from the app component as its push provider.
        findViewById<PushNotificationSwitch>(R.id.settings_push).setPushProvider(component.getAnalytics())
        findViewById<View>(R.id.settings_name).setOnClickListener {
            startActivity(Intent(this, FirstLastNameActivity::class.java))
        }
        findViewById<View>(R.id.settings_grade).setOnClickListener {
            // replace swaps out any grade list already in the container, but each tap still adds
            // one more back-stack entry, so Back undoes them one at a time.
            supportFragmentManager.beginTransaction().replace(R.id.settings_grade_list, ChangeGradeFragment()).addToBackStack(null).commit()
        }
        findViewById<View>(R.id.settings_support).setOnClickListener {
            // Support is opened with the current user session from the same component.
            SupportLauncher.openSupport(this, component.getUserSession())
        }
        findViewById<View>(R.id.settings_logout).setOnClickListener {
            // The logout call is given the string resource for the logged-out message.
            AccountManager.logout(this, R.string.settings_logged_out)
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write SettingsActivity.intentFor(context) without going
         * through the companion.
         */
        @JvmStatic
        fun intentFor(context: Context): Intent = Intent(context, SettingsActivity::class.java)
    }
}
