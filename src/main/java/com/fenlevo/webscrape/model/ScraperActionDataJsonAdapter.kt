/*
 * Reads and writes ScraperActionData as a flat JSON object whose keys match the property names.
 * Only userInfo is required. fromJson first builds an object from userInfo alone, then copies in
 * each field the JSON supplied. The two non-null strings treat an explicit null as an error.
 * Nullable fields record whether their key was seen in a separate flag, so an explicit null is
 * kept rather than replaced by the default. toJson names every property in a fixed order.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ScraperActionDataJsonAdapter(moshi: Moshi) : JsonAdapter<ScraperActionData>() {
   /**
    * selectName returns positions 0 to 8 in this list, so any reordering here must be matched in
    * the when branches of fromJson.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("userInfo", "actionID",
       "actionValue", "actionSetObjective", "actionType", "actionUserInputNeededData",
       "clientAction", "actionWaitForValue", "waitTime")

   private val scraperUserInfoAdapter: JsonAdapter<ScraperUserInfo> =
       moshi.adapter(ScraperUserInfo::class.java, emptySet(), "userInfo")

   /**
    * Used only for the non-null actionID and actionValue; the nullable strings go through
    * nullableStringAdapter.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
       "actionID")

   private val nullableScraperActionSetObjectiveAdapter:
       JsonAdapter<ScraperActionSetObjective?> = moshi.adapter(ScraperActionSetObjective::class.java,
       emptySet(), "actionSetObjective")

   private val nullableScraperActionTypeAdapter: JsonAdapter<ScraperActionType?> =
       moshi.adapter(ScraperActionType::class.java, emptySet(), "actionType")

   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
       emptySet(), "actionUserInputNeededData")

   private val nullableScraperClientActionAdapter: JsonAdapter<ScraperClientAction?> =
       moshi.adapter(ScraperClientAction::class.java, emptySet(), "clientAction")

   /**
    * javaObjectType requests the boxed Integer, so the adapter can return null for waitTime.
    */
   private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
       emptySet(), "waitTime")

   public override fun toString(): String = buildString(43) {
       append("GeneratedJsonAdapter(").append("ScraperActionData").append(')') }

   /**
    * If a key appears twice, the last value read wins; unknown keys are skipped together with
    * their values, including nested objects.
    */
   @ExperimentalStdlibApi
   public override fun fromJson(reader: JsonReader): ScraperActionData {
      var userInfo: ScraperUserInfo? = null
      var actionID: String? = null
      var actionValue: String? = null
      var actionSetObjective: ScraperActionSetObjective? = null
      var actionType: ScraperActionType? = null
      var actionUserInputNeededData: String? = null
      var clientAction: ScraperClientAction? = null
      var actionWaitForValue: String? = null
      var waitTime: Int? = null
      // These flags tell an explicit JSON null apart from an absent key, which a null local alone
      // cannot do.
      var actionSetObjectiveSet = false
      var actionTypeSet = false
      var actionUserInputNeededDataSet = false
      var clientActionSet = false
      var actionWaitForValueSet = false
      var waitTimeSet = false
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               userInfo = scraperUserInfoAdapter.fromJson(reader) ?: throw
                       JsonDataException("Non-null value 'userInfo' was null at ${reader.path}")
            }
            1 -> {
               // A missing actionID is allowed, but "actionID": null throws instead of falling
               // back to the empty default.
               actionID = stringAdapter.fromJson(reader)
                       ?: throw JsonDataException("Non-null value 'actionID' was null at ${reader.path}")
            }
            2 -> {
               actionValue = stringAdapter.fromJson(reader) ?: throw
                       JsonDataException("Non-null value 'actionValue' was null at ${reader.path}")
            }
            3 -> {
               actionSetObjective = nullableScraperActionSetObjectiveAdapter.fromJson(reader)
               actionSetObjectiveSet = true
            }
            4 -> {
               actionType = nullableScraperActionTypeAdapter.fromJson(reader)
               actionTypeSet = true
            }
            5 -> {
               actionUserInputNeededData = nullableStringAdapter.fromJson(reader)
               actionUserInputNeededDataSet = true
            }
            6 -> {
               clientAction = nullableScraperClientActionAdapter.fromJson(reader)
               clientActionSet = true
            }
            7 -> {
               actionWaitForValue = nullableStringAdapter.fromJson(reader)
               actionWaitForValueSet = true
            }
            8 -> {
               waitTime = nullableIntAdapter.fromJson(reader)
               waitTimeSet = true
            }
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // Building with only userInfo fills every other property with its declared default, and copy
      // then overrides those defaults field by field.
      val result = ScraperActionData(
         userInfo = userInfo ?: throw JsonDataException("Required property 'userInfo' missing at ${reader.path}")
      )
      // The non-null fields can use ?: because their locals are null only when the key was absent;
      // for example, with no actionValue key the empty default stays. For nullable fields the flag
      // decides instead: "waitTime": null sets waitTime to null explicitly, while omitting the key
      // keeps result.waitTime.
      return result.copy(
           actionID = actionID ?: result.actionID,
           actionValue = actionValue ?: result.actionValue,
           actionSetObjective = if (actionSetObjectiveSet) actionSetObjective else
               result.actionSetObjective,
           actionType = if (actionTypeSet) actionType else result.actionType,
           actionUserInputNeededData = if (actionUserInputNeededDataSet) actionUserInputNeededData
       else result.actionUserInputNeededData,
           clientAction = if (clientActionSet) clientAction else result.clientAction,
           actionWaitForValue = if (actionWaitForValueSet) actionWaitForValue else
               result.actionWaitForValue,
           waitTime = if (waitTimeSet) waitTime else result.waitTime
       )
   }

   public override fun toJson(writer: JsonWriter, value: ScraperActionData?) {
      if (value == null) {
         throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Keys are written in the same order as the options list, and nullable values are passed to
      // their adapters unchanged.
      writer.beginObject()
      writer.name("userInfo")
      scraperUserInfoAdapter.toJson(writer, value.userInfo)
      writer.name("actionID")
      stringAdapter.toJson(writer, value.actionID)
      writer.name("actionValue")
      stringAdapter.toJson(writer, value.actionValue)
      writer.name("actionSetObjective")
      nullableScraperActionSetObjectiveAdapter.toJson(writer, value.actionSetObjective)
      writer.name("actionType")
      nullableScraperActionTypeAdapter.toJson(writer, value.actionType)
      writer.name("actionUserInputNeededData")
      nullableStringAdapter.toJson(writer, value.actionUserInputNeededData)
      writer.name("clientAction")
      nullableScraperClientActionAdapter.toJson(writer, value.clientAction)
      writer.name("actionWaitForValue")
      nullableStringAdapter.toJson(writer, value.actionWaitForValue)
      writer.name("waitTime")
      nullableIntAdapter.toJson(writer, value.waitTime)
      writer.endObject()
   }
}
