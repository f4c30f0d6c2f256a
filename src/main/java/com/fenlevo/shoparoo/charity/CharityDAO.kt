package com.fenlevo.shoparoo.charity

import app.ui.util.optNonNullString
import org.json.JSONObject

/**
 * A school (charity) as the charity endpoints list it. toJson writes the keys fromJson reads, so a
 * saved charity reads back the same.
 */
class CharityDAO(val charityId: Int,
                 val name: String,
                 val addressLine1: String,
                 val city: String,
                 val state: String) {

    fun toJson(): String = JSONObject()
            .put(ID, charityId)
            .put(NAME, name)
            .put(ADDRESS_LINE1, addressLine1)
            .put(CITY, city)
            .put(STATE, state)
            .toString()

    companion object {
        private const val ID = "id"
        private const val NAME = "name"
        private const val ADDRESS_LINE1 = "address_line1"
        private const val CITY = "city"
        private const val STATE = "state"

        /**
         * A null element (not a JSON object) gives null.
         */
        @JvmStatic
        fun fromJson(json: JSONObject?): CharityDAO? = json?.let {
            CharityDAO(it.optInt(ID),
                    it.optNonNullString(NAME),
                    it.optNonNullString(ADDRESS_LINE1),
                    it.optNonNullString(CITY),
                    it.optNonNullString(STATE))
        }
    }
}
