/*
 * Value object for a survey link with a title, url, currency, reward and receipt id, built from
 * JSON or directly. Equality, hashing and toString all cover exactly these five fields, so two
 * items with the same values compare equal and collapse to one entry in sets or map keys.
 */
package com.fenlevo.survey

import app.ui.util.optNonNullString
import org.json.JSONObject

class SurveyItem {

    val title: String
    val url: String
    val receiptId: Int
    val currency: String
    val reward: Int

    constructor(json: JSONObject) {
        title = json.optNonNullString("title")
        url = json.optNonNullString("url")
        currency = json.optNonNullString("currency")
        // Absent numbers default to -1, matching the direct constructor's defaults, so a JSON item
        // and a constructed item with the same strings compare equal.
        reward = json.optInt("reward", -1)
        receiptId = json.optInt("receipt_id", -1)
    }

    constructor(title: String, url: String, currency: String = "", reward: Int = -1, receiptId: Int = -1) {
        this.title = title
        this.url = url
        this.currency = currency
        this.reward = reward
        this.receiptId = receiptId
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else when (other) {
            !is SurveyItem -> false
            else -> {
                title == other.title
                        && url == other.url
                        && currency == other.currency
                        && reward == other.reward
                        && receiptId == other.receiptId
            }
        }
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Folds each field with the usual multiplier of 31, which keeps hashCode consistent with
        // equals.
        result = 31 * result + url.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + reward
        result = 31 * result + receiptId
        return result
    }

    override fun toString(): String {
        return "SurveyItem(title=$title, url=$url, currency=$currency, reward=$reward, receiptId=$receiptId)"
    }

}
