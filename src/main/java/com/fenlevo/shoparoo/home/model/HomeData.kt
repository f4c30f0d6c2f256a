/*
 * Builds a tree of display data from one JSON string. The constructor is private, so
 * `PARSER.parse` is the entry point, and each nested class has a secondary constructor that reads
 * its own `JSONObject`. Integer counts such as points and sweepstake entries go through
 * `FormatUtils.formatInteger` during construction, so callers receive formatted text rather than
 * numbers. Sections held in objects become null when absent, and list sections are read through
 * `optNonNullArray`.
 */
package com.fenlevo.shoparoo.home.model

import app.ui.util.FormatUtils
import app.ui.util.optNonNullArray
import app.ui.util.optNonNullString
import app.ui.util.toList
import com.fenlevo.survey.SurveyItem
import com.fenlevo.webview.ConnectProgram
import org.json.JSONException
import org.json.JSONObject

class HomeData private constructor(json: JSONObject) {
    val monthName:String = json.optNonNullString("month_name")
    /**
     * `optInt` yields 0 when "points" is missing or not numeric, so this holds the formatted 0
     * rather than an empty string.
     */
    val points:String = FormatUtils.formatInteger(json.optInt("points"))
    /**
     * `optJSONObject` returns null for a missing or non-object value, so the section stays null
     * and its constructor never runs; the next three sections follow the same rule.
     */
    val thermostat:Thermostat? = json.optJSONObject("thermostat")?.let {
        Thermostat(
            it
        )
    }
    val stateMachine:GradeState? = json.optJSONObject("state_machine")?.let {
        GradeState(
            it
        )
    }
    /**
     * Unlike the other sections, `schoolCompetition` and `sweepstakeEntries` are `var` and can be
     * reassigned after parsing.
     */
    var schoolCompetition:SchoolCompetition? = json.optJSONObject("school_competition")?.let {
        SchoolCompetition(
            it
        )
    }
    var sweepstakeEntries:SweepstakeEntries? = json.optJSONObject("sweepstake_entries")?.let {
        SweepstakeEntries(
            it
        )
    }
    /**
     * Each array element is handed to the element type's `JSONObject` constructor through the
     * `toList` helper.
     */
    val feedItems: List<FeedItem> = json.optNonNullArray("feeditems")
        .toList { arr -> FeedItem(arr)}
    val proTips:List<ProTip> = json.optNonNullArray("pro_tips")
        .toList { arr -> ProTip(arr)}

    val surveyObjects:List<SurveyItem> = json.optNonNullArray("survey_objects")
        .toList { arr -> SurveyItem(arr)}
    val connectPrograms:List<ConnectProgram> = json.optNonNullArray("connect_programs")
        .toList { arr -> ConnectProgram(arr)}

    class Thermostat(val barPercent:Double, val markerList:List<ThermostatMarker>) {
        constructor(json: JSONObject) :
                this(json.optDouble("bar_percent"), json.optNonNullArray("markers")
                    .toList { arr -> ThermostatMarker(arr)})

        class ThermostatMarker(val dollars:String, val points:String) {
            constructor(json: JSONObject) :
                    this(json.optNonNullString("dollars"), json.optNonNullString("points"))
        }
    }

    class GradeState(val gradeLeadState:String, val gradeCompState:String) {
        constructor(json: JSONObject) :
                this(json.optNonNullString("grade_lead"), json.optNonNullString("grade_comp"))

        companion object
    }

    /**
     * `overallLeaders` and `gradeCompetition` are read with `optJSONArray`, so a missing key
     * leaves them null, whereas `GradeLeaderboard`'s leaders go through `optNonNullArray`.
     */
    class SchoolCompetition(val charityNumContributors:Int, var overallLeaders:List<Leader>?,
            val gradeCompetition:List<Leader>?, val gradeLeaders:GradeLeaderboard?) {
        constructor(json: JSONObject) :
                this(json.optInt("charity_num_contributors"),
                    json.optJSONArray("overall_leaders")?.toList { arr -> Leader(arr)},
                    json.optJSONArray("grade_competition")?.toList { arr -> Leader(arr)},
                    json.optJSONObject("grade_leaders")?.let {
                        GradeLeaderboard(
                            it
                        )
                    })

        class Leader(val points:Int, val name:String) {
            constructor(json: JSONObject) :
                    this(json.optInt("points"), json.optNonNullString("name"))
        }

        class GradeLeaderboard(val numContributors:Int, pointsRaised:Int, val name:String,
                val gradeLeaderList:List<Leader>) {
            /**
             * The raw `pointsRaised` integer is only a constructor parameter; just its formatted
             * string is stored.
             */
            val pointsRaised:String = FormatUtils.formatInteger(pointsRaised)

            constructor(json: JSONObject) :
                this(json.optInt("num_contributors"), json.optInt("points_raised"),
                    json.optNonNullString("name"),
                    json.optNonNullArray("leaders").toList { arr -> Leader(arr)})
        }
    }

    class FeedItem(val body:String) {
        constructor(json: JSONObject) : this(json.optNonNullString("body"))
    }

    /**
     * The three counts default to 0 through `optInt` and, as with `pointsRaised`, are kept only as
     * formatted strings.
     */
    class SweepstakeEntries(sweepsThisYear:Int, sweepsThisMonth:Int, sweepsLastMonth:Int) {
        val thisYear:String = FormatUtils.formatInteger(sweepsThisYear)
        val thisMonth:String = FormatUtils.formatInteger(sweepsThisMonth)
        val lastMonth:String = FormatUtils.formatInteger(sweepsLastMonth)

        constructor(json: JSONObject) :
                this(json.optInt("this_year"), json.optInt("this_month"), json.optInt("last_month"))
    }

    class ProTip(val body:String, val title:String) {
        constructor(json: JSONObject) :
                this(json.optNonNullString("body"), json.optNonNullString("title"))
    }

    companion object PARSER {
        // Returns null for empty input or malformed JSON.
        fun parse(s:String?): HomeData? {
            // Checking for null and "" first skips building a `JSONObject` for input that has no
            // content.
            if (s == null || s.isEmpty()) return null
            return try {
                // `JSONObject(s)` also throws `JSONException` when the top-level value is not an
                // object, for example "[1]", so that input likewise produces null.
                HomeData(JSONObject(s))
            } catch (e:JSONException) {
                null
            }
        }
    }

}
