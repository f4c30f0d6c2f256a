/*
 * Sends app events and the user's identity to several analytics and push libraries, and stores the
 * user's push opt-out. Building it sets up Localytics, registers for push and restyles each
 * Localytics push with the icon and color from the PushConfig. Activities are expected to call
 * startSession, onResume, onPause, onNewIntent and endSession from their lifecycle. The event
 * methods do nothing in dev builds. Each tracked event goes to Localytics, and to Firebase under a
 * sanitized name; receipt uploads also go to the Facebook logger.
 */
package com.fenlevo.analytics

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import app.core.BuildUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.crashlytics.android.Crashlytics
import com.facebook.appevents.AppEventsLogger
import com.foursquare.pilgrim.PilgrimSdk
import com.foursquare.pilgrim.PilgrimUserInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenlevo.model.PushConfig
import com.fenlevo.storage.PreferencesUtil
import com.localytics.android.Localytics
import com.localytics.android.MessagingListenerV2Adapter
import com.localytics.android.PushCampaign

class AnalyticsTracker(context: Context, notificationConfig: PushConfig) : PushProvider {
    /**
     * Created on first use, and only trackReceiptUpload reads it, so in a dev build this logger is
     * never built.
     */
    private val fbLogger: AppEventsLogger by lazy { AppEventsLogger.newLogger(context) }
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    init {
        Localytics.integrate(context)
        Localytics.registerPush()
        // The listener runs before each Localytics push is shown; it returns the same builder so
        // the campaign's other settings stay.
        Localytics.setMessagingListener(object : MessagingListenerV2Adapter() {
            override fun localyticsWillShowPushNotification(builder: NotificationCompat.Builder, campaign: PushCampaign): NotificationCompat.Builder {

                // messageRes is used as the small icon resource; primaryColor is a color resource
                // id, resolved against the constructor's context.
                builder.setSmallIcon(notificationConfig.messageRes)
                builder.setColor(ContextCompat.getColor(context, notificationConfig.primaryColor))

                return builder
            }
        })
    }

    /**
     * The session is closed before the upload, so the closed session is included in the data sent.
     */
    fun endSession() {
        Localytics.closeSession()
        Localytics.upload()
    }

    fun onPause(activity: Activity) {
        Localytics.onActivityPause(activity)
    }

    fun onResume(activity: Activity) {
        Localytics.onActivityResume(activity)
    }

    /**
     * After opening and uploading, the launching intent is handed on so test-mode links and
     * push-open tracking are handled; both read activity.intent, so the intent that started the
     * activity is the one checked.
     */
    fun startSession(activity: Activity) {
        Localytics.openSession()
        Localytics.upload()

        Localytics.handleTestMode(activity.intent)
        Localytics.handlePushNotificationOpened(activity.intent)
    }

    /**
     * The name and each key and value pass through sanitizeKey. A null map gives null params, so
     * the event is logged with no parameters. Example: {"Auth Type": "Email Link"} becomes
     * {"method": "email_link"}.
     */
    private fun logFirebaseEvent(name: String, props: Map<String, String>?) {
        val key = sanitizeKey(name)
        val params = props?.entries?.fold(Bundle(), { bundle, entry ->
            bundle.putString(sanitizeKey(entry.key), sanitizeKey(entry.value))
            bundle
        })

        firebaseAnalytics.logEvent(key, params)
    }

    // Uses the mapped name when known, otherwise lower snake case
    private fun sanitizeKey(key: String): String =
            with(EventNameMap.events) {
                // Example: "LoginActivity.LOGIN_EVENT" maps to "login", while "Receipt Scan.Done"
                // is not in the map and becomes "receipt_scan_done".
                if (containsKey(key)) {
                    get(key)!!
                } else {
                    key.replace(".", "_").replace(" ", "_").toLowerCase()
                }
            }

	fun setUserId(id: String) {
		// Crashlytics
        Crashlytics.setUserIdentifier(id)
        // Localytics
        Localytics.setCustomerId(id)
        // The same id is stored as a profile attribute and as custom dimension 0, alongside the
        // customer id.
        Localytics.setProfileAttribute("id", id)
        Localytics.setCustomDimension(0, id)
		// Firebase
		firebaseAnalytics.setUserId(id)
	}

	fun startLocationTracking(context: Context, enabled: Boolean) {
		// Pilgrim starts only when the flag is true and fine location is already granted; this
		// method requests no permission, and when either check fails it leaves the SDK as it is.
		if (enabled && ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			PilgrimSdk.start(context)
		}
	}

	/**
	 * Defaults to false, so push counts as enabled until the user turns it off.
	 */
	override fun isPushDisabled(context: Context): Boolean {
		return PreferencesUtil.getPreferences(context).getBoolean(PREFS_PUSH_DISABLED, false)
	}

	@SuppressLint("ApplySharedPref")
	override fun setPushDisabled(context: Context, disabled: Boolean) {
		// commit writes synchronously, so the flag is saved before Localytics is told; the lint
		// suppression above covers this commit in place of apply.
		PreferencesUtil.getPreferences(context).edit().putBoolean(PREFS_PUSH_DISABLED, disabled).commit()
		Localytics.setNotificationsDisabled(disabled)
	}

	fun trackEvent(event: String) {
		// In dev builds nothing is sent to either service.
		if (!BuildUtils.isDevBuild) {
			Localytics.tagEvent(event)
			logFirebaseEvent(event, null)
		}
	}

	fun setUserProfile(
			firstName: String?,
			lastName: String?,
			school: String?) {
		// Null names are passed to Localytics as they are.
		Localytics.setProfileAttribute("First Name", firstName)
		Localytics.setProfileAttribute("Last Name", lastName)
		Localytics.setProfileAttribute("School", school)
	}

	/**
	 * Wraps the single pair in a map and hands it to trackEventWithAttributes, which runs its own
	 * dev-build check.
	 */
	fun trackEventWithAttribute(eventName: String, attributeName: String, attributeValue: String) {
		if (!BuildUtils.isDevBuild) {
			val attributes = HashMap<String, String>()
			attributes[attributeName] = attributeValue
			trackEventWithAttributes(eventName, attributes)
		}
	}

	/**
	 * Sets up the shared Pilgrim instance with consumer credentials; updateUserInfo later reads
	 * that instance through PilgrimSdk.get().
	 */
	fun initPilgrimSdk(context: Context, id: String, secret: String) {
		PilgrimSdk.with(PilgrimSdk.Builder(context).consumer(id, secret))
	}

	fun updateUserInfo(userId: Int, gender: String?, birthday: Int) {
		val userInfo = PilgrimUserInfo()
		// Only a positive id, a non-empty gender and a positive birthday are added; any other
		// value leaves that field unset. The birthday is sent as the decimal string of the int.
		if (userId > 0) {
			userInfo?.userId = userId.toString()
		}
		if (!gender.isNullOrEmpty()) {
			userInfo?.put("userGender", gender)
		}
		if (birthday > 0) {
			userInfo?.put("userBirthday", birthday.toString())
		}
		PilgrimSdk.get().setUserInfo(userInfo)
	}

	fun trackEventWithAttributes(event: String, attributes: Map<String, String>) {
		if (!BuildUtils.isDevBuild) {
			// Localytics gets the attributes unchanged, while logFirebaseEvent sanitizes them, so
			// the "Auth Type" key reaches Firebase as "method".
			Localytics.tagEvent(event, attributes)
			logFirebaseEvent(event, attributes)
		}
	}

	fun trackReceiptUpload(hasLocation: Boolean, flashOn: Boolean, numPages: Int) {
		if (!BuildUtils.isDevBuild) {
			val props: MutableMap<String, String> = HashMap()
			props["has_location"] = hasLocation.toString()
			// Localytics keeps this key as "Flash On", while Firebase gets it as "flash_on";
			// numPages is recorded under "num_receipts".
			props["Flash On"] = flashOn.toString()
			props["num_receipts"] = numPages.toString()
			trackEventWithAttributes("receipt_upload", props)
			// The Facebook event has a fixed name and no properties.
			fbLogger.logEvent("receipt_upload_android")
		}
	}

	fun onNewIntent(activity: Activity, intent: Intent) {
		Localytics.onNewIntent(activity, intent)
	}

    companion object AnalyticsMarker {
        /**
         * Preference key that isPushDisabled and setPushDisabled share.
         */
        private const val PREFS_PUSH_DISABLED = "push_disabled"
    }
}
