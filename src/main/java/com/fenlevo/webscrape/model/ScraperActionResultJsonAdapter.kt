/*
 * Converts ScraperActionResult to and from a JSON object, delegating each field to sub-adapters
 * fetched once from Moshi when the adapter is built. fromJson gathers fields into nullable locals
 * while it scans the object, so key order in the input does not matter, and builds the result only
 * at the end. toJson writes all four keys in a fixed order.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScraperActionResultJsonAdapter(moshi: Moshi) : JsonAdapter<ScraperActionResult>() {
  /**
   * selectName returns a name's position in this list, so the when branches 0 to 3 depend on this
   * order; inserting or reordering a name here shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actionResultSource",
      "actionResultData", "action", "actionResultCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "actionResultSource")

  private val scraperActionDataAdapter: JsonAdapter<ScraperActionData> =
      moshi.adapter(ScraperActionData::class.java, emptySet(), "action")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "actionResultCode")

  /**
   * A repeated key keeps its last value because each branch simply reassigns its local. Example:
   * an object with actionResultSource, actionResultData and action plus "extra":1 skips extra and,
   * lacking actionResultCode, yields code 0.
   */
  override fun fromJson(reader: JsonReader): ScraperActionResult {
    var actionResultSource: String? = null
    var actionResultData: String? = null
    var action: ScraperActionData? = null
    var actionResultCode: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> actionResultSource = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'actionResultSource' was null at ${reader.path}")
        1 -> actionResultData = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'actionResultData' was null at ${reader.path}")
        2 -> action = scraperActionDataAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'action' was null at ${reader.path}")
        3 -> actionResultCode = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'actionResultCode' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required checks run only after endObject, so a missing-field error reports the reader's path
    // after the object. actionResultCode alone falls back to 0, matching the constructor default.
    return ScraperActionResult(
        actionResultSource = actionResultSource ?: throw JsonDataException(
            "Required property 'actionResultSource' missing at ${reader.path}"),
        actionResultData = actionResultData ?: throw JsonDataException(
            "Required property 'actionResultData' missing at ${reader.path}"),
        action = action ?: throw JsonDataException(
            "Required property 'action' missing at ${reader.path}"),
        actionResultCode = actionResultCode ?: 0)
  }

  override fun toJson(writer: JsonWriter, value: ScraperActionResult?) {
    if (value == null) {
      throw NullPointerException(
          "value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("actionResultSource")
    stringAdapter.toJson(writer, value.actionResultSource)
    writer.name("actionResultData")
    stringAdapter.toJson(writer, value.actionResultData)
    writer.name("action")
    scraperActionDataAdapter.toJson(writer, value.action)
    // actionResultCode is written even when it is 0, so the output always has all four keys.
    writer.name("actionResultCode")
    intAdapter.toJson(writer, value.actionResultCode)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ScraperActionResult)"
}
