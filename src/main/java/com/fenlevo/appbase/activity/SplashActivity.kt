package com.fenlevo.appbase.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenlevo.shoparoo.MainTabActivity
import com.fenlevo.shoparoo.appcomponent.getAppComponent
import com.fenlevo.shoparoo.charity.ChooseSchoolActivity
import com.fenlevo.shoparoo.registration.LoginActivity

/**
 * The launcher. It shows nothing: without a session it opens the login screen, without a chosen
 * school the school search, otherwise the main tabs with the deep_link extra handed on.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = getAppComponent().getUserSession()
        val next = when {
            !session.isRegistered -> Intent(this, LoginActivity::class.java)
            !session.hasCharity() -> ChooseSchoolActivity.newIntent(this, null)
            else -> MainTabActivity.intentFor(this).putExtra(MainTabActivity.EXTRA_DEEP_LINK,
                    intent.getStringExtra(MainTabActivity.EXTRA_DEEP_LINK))
        }
        startActivity(next)
        finish()
    }
}
