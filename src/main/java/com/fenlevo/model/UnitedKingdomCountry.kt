package com.fenlevo.model

import app.core.res.StringRes

class UnitedKingdomCountry : Country("UK") {

    /**
     * Postal codes need at least 6 and at most 8 characters.
     */
    override val addressRules: AddressRules = AddressRules(6, 8, StringRes.micro_survey_ha_invalid_postal_toast_uk)
}
