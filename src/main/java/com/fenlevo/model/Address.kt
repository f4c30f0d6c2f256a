/*
 * Holds a postal address; state defaults to empty, which AddressRules rejects when minStateLength
 * is above zero.
 */
package com.fenlevo.model

data class Address constructor(
        val street: String,
        val city: String,
        val postal: String,
        val state: String = ""
)
