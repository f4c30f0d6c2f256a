/*
 * Turns a program entry from a JSON object into an immutable value holding its kind, connection
 * status and three display strings. The JSON constructor reads each field by key and maps the type
 * and status text through the nested enums' fromValue lookups. equals, hashCode and toString are
 * written out over the same five fields, so two instances built from identical JSON compare equal.
 */
package com.fenlevo.webview

import app.ui.util.optNonNullString
import org.json.JSONObject

class ConnectProgram(
        val type: Type,
        val status: Status,
        val shortHeader: String,
        val shortDescription: String,
        val url: String) {

    constructor(json: JSONObject) : this(
            type = Type.fromValue(optNonNullString(json, "type")),
            status = Status.fromValue(optNonNullString(json, "status")),
            shortHeader = optNonNullString(json, "short_header"),
            shortDescription = optNonNullString(json, "short_description"),
            url = optNonNullString(json, "url"))

    enum class Type {
        EMAIL,
        AMAZON,
        KROGER,
        UNKNOWN;

        companion object {
            /**
             * The input is uppercased before it is compared with the constant names, so matching
             * ignores case: "kroger" gives KROGER, while "gmail" or "" gives UNKNOWN.
             */
            fun fromValue(value: String): Type {
                return values().findLast { it.name == value.uppercase() } ?: UNKNOWN
            }
        }
    }

    enum class Status {
        AVAILABLE,
        CONNECTED,
        ERROR;

        companion object {
            /**
             * Same case-insensitive lookup, but any unrecognized status maps to ERROR rather than
             * a neutral value.
             */
            fun fromValue(value: String): Status {
                return values().findLast { it.name == value.uppercase() } ?: ERROR
            }
        }
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is ConnectProgram ->
            type == other.type
                    && status == other.status
                    && shortHeader == other.shortHeader
                    && shortDescription == other.shortDescription
                    && url == other.url
        else -> false
    }

    /**
     * Mixes all five fields with the usual multiplier of 31, matching the fields compared in
     * equals.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + shortHeader.hashCode()
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConnectProgram(type=$type, status=$status, shortHeader=$shortHeader, shortDescription=$shortDescription, url=$url)"
    }
}
