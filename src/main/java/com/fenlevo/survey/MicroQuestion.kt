/*
 * Builds a survey question from JSON, filling absent fields with defaults (id -1, empty text,
 * UNKNOWN type). Each entry in options becomes a MicroOption. The type code is uppercased before
 * it is compared with the enum names, so "ms" and "MS" both give MS.
 */
package com.fenlevo.survey

import app.ui.util.optNonNullArray
import app.ui.util.toList
import org.json.JSONObject

class MicroQuestion(
    val id: Int,
    val question: String,
    val type: Type,
    val options: List<MicroOption>
) {
    constructor(json: JSONObject) : this(
        json.optInt("question_id", -1),
        json.optString("question", ""),
        Type.fromString(json.optString("question_type", "")),
        json.optNonNullArray("options").toList { MicroOption(it) }
    )

    enum class Type {
        MC, MS, DD, FT, HA, UNKNOWN;

        companion object {
            fun fromString(type: String): Type =
                Type.values()
                    .reversed()
                    .firstOrNull { it.name == type.uppercase() } ?: UNKNOWN
        }
    }
}
