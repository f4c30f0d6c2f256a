/*
 * Builds one answer as a JSON array. Its first element is always the question id and its second is
 * the value: an option id, text, a nested array of option ids, or a pipe-joined address.
 * terminated starts false and is left for callers to set.
 */
package com.fenlevo.survey

import com.fenlevo.model.Address
import org.json.JSONArray

class SurveyAnswer {

    val json: JSONArray
    var terminated: Boolean = false

    private constructor(questionId: Int) {
        json = buildArray(questionId)
    }

    private fun buildArray(questionId: Int): JSONArray {
        val array = JSONArray()
        array.put(questionId)
        return array
    }

    constructor(questionId: Int, optionId: Int) : this(questionId) {
        json.put(optionId)
    }

    constructor(questionId: Int, text: String) : this(questionId) {
        json.put(text)
    }

    constructor(questionId: Int, optionList: List<Int>) : this(questionId) {
        val optionsArray = JSONArray()
        for (optionId in optionList) {
            optionsArray.put(optionId)
        }
        json.put(optionsArray)
    }

    constructor(questionId: Int, address: Address) : this(questionId) {
        // Pipes are stripped from each part because "|" separates the parts. For example, "1
        // Main", "CA", an empty postal code and "Austin" give "1 Main|CA|Austin", with the postal
        // slot omitted.
        val street = address.street.replace("|", "")
        val state = address.state.replace("|", "")
        val postal = address.postal.replace("|", "")
        val city = address.city.replace("|", "")

        val addressDetail = arrayListOf<String>()
        addressDetail.add(street)
        addressDetail.add(state)
        if (postal.isNotEmpty()) {
            addressDetail.add(postal)
        }
        addressDetail.add(city)
        val mergedAddress = addressDetail.joinToString("|")

        json.put(mergedAddress)
    }
}
