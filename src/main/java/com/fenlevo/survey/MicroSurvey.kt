/*
 * Holds one micro survey: its ids, preview text, expiry string and questions, built either from
 * fields or from a JSON object. The JSON path turns each element of the questions array into a
 * MicroQuestion and uses -1 or empty strings for absent values. parse wraps that constructor and
 * yields null when the text is not valid JSON.
 */
package com.fenlevo.survey

import app.ui.util.DateUtils
import app.ui.util.optNonNullArray
import app.ui.util.optNonNullString
import app.ui.util.toList
import org.json.JSONException
import org.json.JSONObject

class MicroSurvey {

    val surveyId: Int
    val userSurveyId: Int
    private var expireDtString: String
    val preview: String
    val questions: List<MicroQuestion>

    constructor(surveyId: Int, userSurveyId: Int, expireDtString: String, preview: String, questions: List<MicroQuestion>) {
        this.surveyId = surveyId
        this.userSurveyId = userSurveyId
        this.expireDtString = expireDtString
        this.preview = preview
        this.questions = questions
    }

    constructor(json: JSONObject) {
        surveyId = json.optInt("micro_survey_id", -1)
        userSurveyId = json.optInt("user_micro_survey_id", -1)
        expireDtString = json.optNonNullString("expire_dt")
        preview = json.optString("preview", "")

        questions = json.optNonNullArray("questions").toList { MicroQuestion(it) }
    }

    /**
     * Compares the current time against the parsed expiry: an instant exactly equal to it still
     * counts as valid, and any later instant counts as expired.
     */
    val isExpired: Boolean
        get() {
            if (expireDtString.isEmpty()) {
                return false // there is no expiration date so always valid
            }
            val expiration = DateUtils.parseDateTime(expireDtString)
            val timeDifference = System.currentTimeMillis() - expiration.time
            return timeDifference > 0
        }

    companion object {
        @JvmStatic
        fun parse(obj: String): MicroSurvey? {
            // The expiry is parsed only when isExpired is read, so date format problems cannot
            // surface here; only JSONException is mapped to null.
            return try {
                MicroSurvey(JSONObject(obj))
            } catch (e: JSONException) {
                null
            }
        }
    }
}
