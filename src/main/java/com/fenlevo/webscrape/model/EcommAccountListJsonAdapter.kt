/*
 * Converts EcommAccountList to and from a JSON object that has a single accounts array. Elements
 * are handed to a List<EcommAccount> adapter built from a parameterized type, so Moshi resolves
 * the adapter for each element. Other keys are skipped, and an absent or null accounts value
 * throws.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class EcommAccountListJsonAdapter(moshi: Moshi) : JsonAdapter<EcommAccountList>() {
	private val options: JsonReader.Options = JsonReader.Options.of("accounts")

	/**
	 * Types.newParameterizedType keeps the element type, which List::class.java alone would erase.
	 */
	private val listOfEcommAccountAdapter: JsonAdapter<List<EcommAccount>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, EcommAccount::class.java),
			emptySet(), "accounts")

	public override fun toString(): String = buildString(45) {
			append("GeneratedJsonAdapter(").append("EcommAccountList").append(')') }

	@ExperimentalStdlibApi
	public override fun fromJson(reader: JsonReader): EcommAccountList {
		var accounts: List<EcommAccount>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// An empty array is accepted and gives an empty list; only a null value or a missing
			// key is rejected.
			when (reader.selectName(options)) {
				0 -> {
					accounts = listOfEcommAccountAdapter.fromJson(reader) ?: throw
							JsonDataException("Non-null value 'accounts' was null at ${reader.path}")
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return EcommAccountList(
			accounts = accounts ?: throw JsonDataException("Required property 'accounts' missing at ${reader.path}")
		)
	}

	public override fun toJson(writer: JsonWriter, value: EcommAccountList?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("accounts")
		listOfEcommAccountAdapter.toJson(writer, value.accounts)
		writer.endObject()
	}
}
