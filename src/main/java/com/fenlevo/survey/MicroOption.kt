/*
 * Models one selectable answer option, read from JSON or built directly, with flags derived from
 * its optional_setting string. Each flag compares that one string case-insensitively against a
 * single keyword, so an option carries at most one special behavior, and an empty setting makes
 * every flag false.
 */
package com.fenlevo.survey

import org.json.JSONObject

class MicroOption {

    val optionId: Int
    val text: String
    private val specialOption: String

    /**
     * Missing keys fall back to -1 for the id and to empty strings for the text and the setting.
     */
    constructor(json: JSONObject) {
        optionId = json.optInt("option_id", -1)
        text = json.optString("option", "")
        specialOption = json.optString("optional_setting", "")
    }

    constructor(optionId: Int, text: String, specialOption: String) {
        this.optionId = optionId
        this.text = text
        this.specialOption = specialOption
    }

    fun isInclusive(): Boolean {
        return specialOption.equals("inclusive", ignoreCase = true)
    }

    fun isInclusiveTerminate(): Boolean {
        return specialOption.equals("inclusive_terminate", ignoreCase = true)
    }

    /**
     * True for any of the four terminate variants, so "Hard_Terminate" or "inclusive_terminate"
     * count as terminating while plain "inclusive" or "exclusive" do not.
     */
    val isTerminating: Boolean
        get() {
            return isSoftTerminate() || isHardTerminate() || isExclusiveTerminate() || isInclusiveTerminate()
        }

    fun isHardTerminate(): Boolean {
        return specialOption.equals("hard_terminate", ignoreCase = true)
    }

    fun isExclusive(): Boolean {
        return specialOption.equals("exclusive", ignoreCase = true)
    }

    fun isExclusiveTerminate(): Boolean {
        return specialOption.equals("exclusive_terminate", ignoreCase = true)
    }

    fun isSoftTerminate(): Boolean {
        return specialOption.equals("soft_terminate", ignoreCase = true)
    }

    /**
     * Flags for the special multi-select options; each is its own optional_setting value.
     */
    val isNoneOfThese: Boolean
        get() = specialOption.equals("none_of_these", ignoreCase = true)

    val isOther: Boolean
        get() = specialOption.equals("other", ignoreCase = true)

    val isBrandOverride: Boolean
        get() = specialOption.equals("brand_override", ignoreCase = true)

    val isNotSure: Boolean
        get() = specialOption.equals("not_sure", ignoreCase = true)

    /**
     * Returns only the display text, so converting an option to a string yields its label.
     */
    override fun toString(): String {
        return text
    }

    companion object
}
