/*
 * Reads and writes ScraperDataWrapper as an object whose required data key holds a
 * ScraperActionWrapper. A full payload therefore nests as {"data":{"action":{...}}}, with each
 * level handled by its own adapter from Moshi.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScraperDataWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ScraperDataWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Obtained once when this adapter is built and reused for every call.
   */
  private val scraperActionWrapperAdapter: JsonAdapter<ScraperActionWrapper> =
      moshi.adapter(ScraperActionWrapper::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): ScraperDataWrapper {
    var data: ScraperActionWrapper? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys other than data are skipped, so extra fields in the payload are ignored.
      when (reader.selectName(options)) {
        0 -> data = scraperActionWrapperAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'data' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent data key throws here; a JSON null for data throws earlier, inside the loop.
    return ScraperDataWrapper(data = data ?: throw JsonDataException(
        "Required property 'data' missing at ${reader.path}"))
  }

  override fun toJson(writer: JsonWriter, value: ScraperDataWrapper?) {
    // Null input throws instead of producing JSON null.
    if (value == null) {
      throw NullPointerException(
          "value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    scraperActionWrapperAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ScraperDataWrapper)"
}
