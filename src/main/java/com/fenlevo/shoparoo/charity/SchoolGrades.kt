/*
 * Parses a school's grade data from JSON into a feedback flag and a list of Grade objects.
 */
package com.fenlevo.shoparoo.charity

import app.ui.util.optNonNullArray
import app.ui.util.optNonNullString
import app.ui.util.toList
import org.json.JSONObject

class SchoolGrades(schoolGrades: JSONObject) {

    /**
     * org.json optBoolean yields false when the key is missing or not a boolean.
     */
    val showUnlistedFeedback = schoolGrades.optBoolean("show_grade_unlisted_feedback")
    val grades = schoolGrades
            .optNonNullArray("grade_list")
            .toList { Grade(it) }

    class Grade(grade: JSONObject) {

        val selected = grade.optBoolean("selected")
        val name = grade.optNonNullString("name")

        /**
         * Exact, case-sensitive match on the name, so any other spelling or casing gives false.
         */
        val isRepresentAllGrades: Boolean
            get() = "Represent all grades" == name
    }
}
