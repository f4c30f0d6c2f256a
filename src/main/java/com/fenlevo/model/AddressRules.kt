/*
 * Checks an Address against per-country length limits; maxPostalLength is kept for callers and is
 * checked by neither method.
 */
package com.fenlevo.model

import app.core.res.StringRes

open class AddressRules(
        private val minPostalLength: Int,
        val maxPostalLength: Int,
        private val postalErrorRes: Int,
        private val minStateLength: Int = -1,
        private val stateErrorRes: Int = -1,
        val stateList: List<String> = emptyList()
) {
    /**
     * The first failing check wins: missing fields, then state length, then postal length. The
     * method returns 0 when the address passes, so with minPostalLength 5 the postal "123" gives
     * postalErrorRes.
     */
    fun getAddressErrorRes(address: Address): Int {
        return when {
            address.street.isEmpty() || address.city.isEmpty() || address.postal.isEmpty() || (minStateLength > 0 && address.state.isEmpty()) -> StringRes.micro_survey_ha_answer_missing_toast
            // With the default minStateLength of -1 no length is below it, so the state check
            // never fires.
            address.state.length < minStateLength -> stateErrorRes
            address.postal.length < minPostalLength -> postalErrorRes
            else -> 0
        }
    }

    /**
     * Tests the same conditions as getAddressErrorRes, so it returns true exactly when that method
     * returns 0.
     */
    fun isAddressValid(address: Address): Boolean {
        var result = true
        // Quick validation.
        if (address.street.isEmpty() || address.city.isEmpty() || address.postal.isEmpty() || ((minStateLength > 0) && address.state.isEmpty())) {
            result = false
        }
        // Detailed validation.

        if (address.state.length < minStateLength
                || address.postal.length < minPostalLength
        ) {
            result = false
        }

        return result
    }
}
