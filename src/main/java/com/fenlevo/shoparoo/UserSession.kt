package com.fenlevo.shoparoo

import android.content.Context
import app.ui.util.optNonNullString
import com.fenlevo.analytics.AnalyticsTracker
import com.fenlevo.network.NetworkConfig
import com.fenlevo.shoparoo.charity.CharityDAO
import com.fenlevo.storage.DeleteOnLogout
import org.json.JSONObject

/**
 * The signed-in user, kept in the DeleteOnLogout preferences so that logout clears it. It is
 * filled from the back end's user JSON (keys user_id, session_key, email, first_name, last_name,
 * referral_code, charity_name, charity_caption, charity_national, usage_count; absent keys keep
 * their stored value) and from months_consecutive_usage of the home JSON. It also supplies the
 * user values that NetworkConfig sends with every request.
 */
class UserSession(context: Context, private val analytics: AnalyticsTracker) : NetworkConfig.UserProvider {

    private val prefs = DeleteOnLogout.getSharedPreferences(context)

    override val userId: Int
        get() = prefs.getInt(USER_ID, 0)

    /**
     * Sent as session_key; empty while nobody is signed in.
     */
    override val userToken: String
        get() = sessionKey.orEmpty()

    override var lastSync: Long
        get() = prefs.getLong(LAST_SYNC, 0)
        set(value) = prefs.edit().putLong(LAST_SYNC, value).apply()

    val sessionKey: String?
        get() = prefs.getString(SESSION_KEY, null)

    val email: String
        get() = prefs.getString(EMAIL, null).orEmpty()

    val firstName: String?
        get() = prefs.getString(FIRST_NAME, null)

    val lastName: String?
        get() = prefs.getString(LAST_NAME, null)

    val referralCode: String?
        get() = prefs.getString(REFERRAL_CODE, null)

    val charityName: String?
        get() = prefs.getString(CHARITY_NAME, null)

    /**
     * The chosen charity is the user's school.
     */
    val schoolName: String?
        get() = charityName

    val charityCaption: String?
        get() = prefs.getString(CHARITY_CAPTION, null)

    val isCharityNational: Boolean
        get() = prefs.getBoolean(CHARITY_NATIONAL, false)

    val isRegistered: Boolean
        get() = !sessionKey.isNullOrEmpty()

    val monthsConsecutiveUsage: Int
        get() = prefs.getInt(MONTHS_CONSECUTIVE_USAGE, 0)

    val usageCount: Int
        get() = prefs.getInt(USAGE_COUNT, 0)

    fun hasCharity(): Boolean = !charityName.isNullOrEmpty()

    fun setName(firstName: String, lastName: String) {
        prefs.edit().putString(FIRST_NAME, firstName).putString(LAST_NAME, lastName).apply()
    }

    fun saveCharity(charity: CharityDAO) {
        prefs.edit().putString(CHARITY_NAME, charity.name).apply()
    }

    fun updateConsecutiveUsage(home: JSONObject) {
        if (home.has(MONTHS_CONSECUTIVE_USAGE)) {
            prefs.edit().putInt(MONTHS_CONSECUTIVE_USAGE, home.optInt(MONTHS_CONSECUTIVE_USAGE)).apply()
        }
    }

    /**
     * Stores the keys present in user and passes the user's id and profile to analytics.
     */
    fun updateFromJson(user: JSONObject) {
        val editor = prefs.edit()
        for (key in STRING_KEYS) {
            if (user.has(key)) editor.putString(key, user.optNonNullString(key))
        }
        for (key in INT_KEYS) {
            if (user.has(key)) editor.putInt(key, user.optInt(key))
        }
        if (user.has(CHARITY_NATIONAL)) editor.putBoolean(CHARITY_NATIONAL, user.optBoolean(CHARITY_NATIONAL))
        editor.apply()
        analytics.setUserId(userId.toString())
        analytics.setUserProfile(firstName, lastName, schoolName)
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    private companion object {
        const val USER_ID = "user_id"
        const val SESSION_KEY = "session_key"
        const val EMAIL = "email"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val REFERRAL_CODE = "referral_code"
        const val CHARITY_NAME = "charity_name"
        const val CHARITY_CAPTION = "charity_caption"
        const val CHARITY_NATIONAL = "charity_national"
        const val USAGE_COUNT = "usage_count"
        const val MONTHS_CONSECUTIVE_USAGE = "months_consecutive_usage"
        const val LAST_SYNC = "last_sync"
        val STRING_KEYS = arrayOf(SESSION_KEY, EMAIL, FIRST_NAME, LAST_NAME, REFERRAL_CODE, CHARITY_NAME, CHARITY_CAPTION)
        val INT_KEYS = arrayOf(USER_ID, USAGE_COUNT, MONTHS_CONSECUTIVE_USAGE)
    }
}
