/*
 * Reads and writes EcommAccount as a JSON object with the keys provider, login_id and login_key.
 * The constructor looks up each field's adapter once from the Moshi instance it is given, and both
 * strings share one adapter. Reading fails on an explicit null or a missing key, and skips unknown
 * keys. Writing emits the three keys in a fixed order.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EcommAccountJsonAdapter(moshi: Moshi) : JsonAdapter<EcommAccount>() {
	/**
	 * selectName returns positions in this list, so the when branches 0, 1 and 2 in fromJson
	 * depend on this order.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("provider", "login_id",
       "login_key")

	private val ecommProviderAdapter: JsonAdapter<EcommProvider> =
			moshi.adapter(EcommProvider::class.java, emptySet(), "provider")

	/**
	 * Shared by loginId and loginKey, even though it is requested under the name loginId.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
       "loginId")

	public override fun toString(): String = buildString(41) {
		append("GeneratedJsonAdapter(").append("EcommAccount").append(')') }

	/**
	 * If a key appears twice, the last value wins, because each branch simply overwrites its
	 * local.
	 */
	@ExperimentalStdlibApi
	public override fun fromJson(reader: JsonReader): EcommAccount {
		var provider: EcommProvider? = null
		var loginId: String? = null
		var loginKey: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					provider = ecommProviderAdapter.fromJson(reader) ?: throw
							JsonDataException("Non-null value 'provider' was null at ${reader.path}")
				}
				1 -> {
					loginId = stringAdapter.fromJson(reader)
					       ?: throw JsonDataException("Non-null value 'loginId' was null at ${reader.path}")
				}
				2 -> {
					loginKey = stringAdapter.fromJson(reader)
					        ?: throw JsonDataException("Non-null value 'loginKey' was null at ${reader.path}")
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A missing key throws here; for example, {"provider":"amazon","login_id":"a"} fails
		// because 'loginKey' is missing.
		return EcommAccount(
			provider = provider ?: throw JsonDataException("Required property 'provider' missing at ${reader.path}"),
			loginId = loginId ?: throw JsonDataException("Required property 'loginId' missing at ${reader.path}"),
			loginKey = loginKey ?: throw JsonDataException("Required property 'loginKey' missing at ${reader.path}")
		)
	}

	public override fun toJson(writer: JsonWriter, value: EcommAccount?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("provider")
		ecommProviderAdapter.toJson(writer, value.provider)
		writer.name("login_id")
		stringAdapter.toJson(writer, value.loginId)
		writer.name("login_key")
		stringAdapter.toJson(writer, value.loginKey)
		writer.endObject()
	}
}
