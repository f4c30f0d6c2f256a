package com.fenlevo.model

/**
 * For a country without its own rules. Uses the US format.
 */
class CustomCountry(
        override val countryCode: String
) : UnitedStatesCountry()
