/*
 * Converts ScraperUserInfo to and from JSON with Moshi. status goes through the ScraperUserStatus
 * adapter, both login strings share one String adapter, and active uses the primitive Boolean
 * adapter. No field has a default, so all four keys must be present and non-null.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScraperUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ScraperUserInfo>() {
  /**
   * The branch indices 0 to 3 in fromJson follow this name order, so adding or reordering names
   * here must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "loginID", "loginKey",
      "active")

  private val scraperUserStatusAdapter: JsonAdapter<ScraperUserStatus> =
      moshi.adapter(ScraperUserStatus::class.java, emptySet(), "status")

  /**
   * Reused for both loginID and loginKey, since they share the same type and no qualifiers.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "loginID")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "active")

  /**
   * Fields may arrive in any order; unknown keys are skipped, and a repeated key keeps its last
   * value.
   */
  override fun fromJson(reader: JsonReader): ScraperUserInfo {
    var status: ScraperUserStatus? = null
    var loginID: String? = null
    var loginKey: String? = null
    var active: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = scraperUserStatusAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'status' was null at ${reader.path}")
        1 -> loginID = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'loginID' was null at ${reader.path}")
        2 -> loginKey = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'loginKey' was null at ${reader.path}")
        3 -> active = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'active' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property is required here. Example: an object with status, "loginID":"a" and
    // "loginKey":"b" but no active throws for active, even though the other three fields parsed.
    return ScraperUserInfo(
        status = status ?: throw JsonDataException(
            "Required property 'status' missing at ${reader.path}"),
        loginID = loginID ?: throw JsonDataException(
            "Required property 'loginID' missing at ${reader.path}"),
        loginKey = loginKey ?: throw JsonDataException(
            "Required property 'loginKey' missing at ${reader.path}"),
        active = active ?: throw JsonDataException(
            "Required property 'active' missing at ${reader.path}"))
  }

  override fun toJson(writer: JsonWriter, value: ScraperUserInfo?) {
    // Null input throws instead of writing JSON null.
    if (value == null) {
      throw NullPointerException(
          "value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    scraperUserStatusAdapter.toJson(writer, value.status)
    writer.name("loginID")
    stringAdapter.toJson(writer, value.loginID)
    writer.name("loginKey")
    stringAdapter.toJson(writer, value.loginKey)
    writer.name("active")
    booleanAdapter.toJson(writer, value.active)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ScraperUserInfo)"
}
