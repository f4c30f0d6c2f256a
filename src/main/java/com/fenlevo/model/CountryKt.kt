/*
 * Maps a code case-insensitively to a Country. Null or empty gives US, and both "UK" and "GB" give
 * UnitedKingdomCountry.
 */
package com.fenlevo.model

fun countryForCode(code: String?): Country {
    if (code?.isNotEmpty() == true) {
        return when (code.toUpperCase()) {
            "UK", "GB" -> UnitedKingdomCountry()
            "US" -> UnitedStatesCountry()
            "CA" -> CanadaCountry()
            else -> CustomCountry(code.toUpperCase())
        }
    }

    return UnitedStatesCountry()
}
