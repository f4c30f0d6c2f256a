/*
 * Reads and writes ScraperActionWrapper as a JSON object with one required key, action. The value
 * of that key is delegated to the Moshi adapter for ScraperActionData.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScraperActionWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ScraperActionWrapper>() {
  /**
   * Only one name is known, so selectName yields 0 for action and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val scraperActionDataAdapter: JsonAdapter<ScraperActionData> =
      moshi.adapter(ScraperActionData::class.java, emptySet(), "action")

  override fun fromJson(reader: JsonReader): ScraperActionWrapper {
    var action: ScraperActionData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for action fails here, while the loop is still reading; an absent
        // key fails only after the object ends.
        0 -> action = scraperActionDataAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'action' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing action key throws here, after the whole object is consumed; if the key repeats,
    // the last value wins.
    return ScraperActionWrapper(action = action ?: throw JsonDataException(
        "Required property 'action' missing at ${reader.path}"))
  }

  override fun toJson(writer: JsonWriter, value: ScraperActionWrapper?) {
    // Null input throws instead of producing JSON null.
    if (value == null) {
      throw NullPointerException(
          "value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    scraperActionDataAdapter.toJson(writer, value.action)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ScraperActionWrapper)"
}
