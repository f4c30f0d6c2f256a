/*
 * Turns a JSON string into a points summary plus a list of activity entries. The companion parse
 * builds a JSONObject from the text. The JSON constructor reads the yearly and monthly point
 * strings and maps each element of the user_feed array through ActivityItem's JSON constructor.
 * The other constructors take already-built values, and every field is read-only once set.
 */
package com.fenlevo.shoparoo.home.model

import app.ui.util.optNonNullArray
import app.ui.util.optNonNullString
import app.ui.util.toList
import org.json.JSONException
import org.json.JSONObject

class ActivityFeed {
    val userYearlyPoints: String
    val userMonthlyPoints: String
    val activityItemList: List<ActivityItem>

    class ActivityItem {
        val body: String
        val relativeTime: String
        val iconType: String

        constructor(body: String, relativeTime: String, iconType: String) {
            this.body = body
            this.relativeTime = relativeTime
            this.iconType = iconType
        }

        // Reads the three string fields by key; note that iconType comes from the key icon.
        constructor(json: JSONObject) {
            body = json.optNonNullString("body")
            relativeTime = json.optNonNullString("relative_time")
            iconType = json.optNonNullString("icon")
        }
    }

    constructor(userYearlyPoints: String, userMonthlyPoints: String, activityItemList: List<ActivityItem>) {
        this.userYearlyPoints = userYearlyPoints
        this.userMonthlyPoints = userMonthlyPoints
        this.activityItemList = activityItemList
    }

    constructor(json: JSONObject) {
        userYearlyPoints = json.optNonNullString("user_yearly_points")
        userMonthlyPoints = json.optNonNullString("user_monthly_points")
        activityItemList = optNonNullArray(json, "user_feed").toList { ActivityItem(it) }
    }

    companion object PARSER {
        /**
         * Returns null for null or empty text and when building the feed throws a JSONException;
         * any other exception reaches the caller.
         */
        fun parse(s: String?): ActivityFeed? {
            if (s == null || s.isEmpty()) {
                return null
            }

            var ret: ActivityFeed?
            try {
                ret = ActivityFeed(JSONObject(s))
            } catch (e: JSONException) {
                ret = null
            }

            return ret
        }
    }
}
