/*
 * Supplies the "US" address rules: the ZIP and state lengths, the toast string for each bad field,
 * and the allowed state codes.
 */
package com.fenlevo.model

import app.core.res.StringRes

/**
 * The state list holds 51 codes, the 50 states and DC.
 */
open class UnitedStatesCountry : Country("US") {

    /**
     * ZIP codes have 5 digits; the state is a two-letter code from the list.
     */
    override val addressRules: AddressRules = AddressRules(5, 5, StringRes.micro_survey_ha_invalid_zip_toast,
            2, StringRes.micro_survey_ha_invalid_state_toast, listOf(
            "AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN", "IA", "KS",
            "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC",
            "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY"))
}
