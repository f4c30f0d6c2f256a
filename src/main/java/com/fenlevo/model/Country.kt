/*
 * Base for supported countries; it supplies address rules and finds country-specific resources by
 * name suffix.
 */
package com.fenlevo.model

import android.content.Context

sealed class Country
    constructor(countryCode: String) {

    abstract val addressRules: AddressRules
    // Upper-cased once at construction; CustomCountry overrides this property.
    open val countryCode: String = countryCode.toUpperCase()
    fun getLocalizedString(context: Context, name: String): String {
        return context.getString(getStringResId(context, name))
    }

    fun getStringResId(context: Context, name: String): Int {
        return resolveResourceId(context, name, "string")
    }

    // Tries name_<code>, then name_us, then the bare name, and returns 0 if none exists. For
    // "hint" on UK that is hint_uk, hint_us, hint. CustomCountry skips the first step.
    private fun resolveResourceId(context: Context, name: String, className: String): Int {
        // Override countryCode check for custom countries.
        var id = if (this !is CustomCountry) context.resources.getIdentifier(name + "_" + countryCode.toLowerCase(), className, context.packageName) else 0
        if (id == 0) {
            // Default to US if the locale is not found.
            id = context.resources.getIdentifier(name + "_" + "US".toLowerCase(), className, context.packageName)
            if (id == 0) {
                id = context.resources.getIdentifier(name, className, context.packageName)
            }
        }

        return id
    }

    override fun toString(): String {
        return countryCode
    }
}
