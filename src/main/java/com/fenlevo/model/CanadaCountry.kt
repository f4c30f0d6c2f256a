package com.fenlevo.model

import app.core.res.StringRes

class CanadaCountry : Country("CA") {

    /**
     * Postal codes have 6 characters, 7 with the space; the province is a two-letter code from the
     * list.
     */
    override val addressRules: AddressRules = AddressRules(6, 7, StringRes.micro_survey_ha_invalid_postal_toast_ca,
            2, StringRes.micro_survey_ha_invalid_province_toast,
            listOf("AB", "BC", "MB", "NB", "NL", "NS", "NT", "NU", "ON", "PE", "QC", "SK", "YT"))
}
