@file:JvmName("JsonExtKt")

package app.ui.util

import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON 아이템을 쉽게 파싱하기 위한 각종 유틸 메소드들 종합 정리
 */

/**
 * !!! JSON Item Parse Util Methods !!!
 */


/**
 * parses JSONObject safely
 */
fun parseObject(json: String): JSONObject? = try {
    // Any parse failure, including malformed text, gives null instead of an exception.
    JSONObject(json)
} catch (e: Exception) {
    null
}

/**
 * parses JSONArray safely
 */
fun parseArray(json: String): JSONArray? = try {
    JSONArray(json)
} catch (e: Exception) {
    null
}


/**
 * optJSONObject method json Object will not obtain null
 */
inline fun JSONObject.optNonNullObject(key: String): JSONObject {
    // A missing key or a value that is not an object gives a new empty object.
    return optJSONObject(key) ?: JSONObject()
}

/**
 * optJSONArray method json Array will not obtain null
 */
inline fun JSONObject.optNonNullArray(key: String): JSONArray {
    return optJSONArray(key) ?: JSONArray()
}

/**
 * optString method json Object will not obtain null
 *
 * @param defaultValue default is `""`
 */
fun JSONObject.optNonNullString(key: String, defaultValue: String = ""): String {
    // isNull is true for a missing key and for JSON null; optString would turn JSON null into the
    // text "null".
    return if (isNull(key)) {
        defaultValue
    } else {
        optString(key, defaultValue)
    }
}

/**
 * optString method json Object will not obtain null, default is `""`
 */
inline fun JSONObject.optNonNullStringOrEmpty(key: String) = optNonNullString(key)


/**
 * parses JSONArray to regular lists
 */
inline fun <reified T> JSONArray.toList(item: (JSONObject) -> T): List<T> {
    val list = mutableListOf<T>()
    for (i in 0 until this.length()) {
        // optJSONObject gives null for an element that is not an object. The output keeps one
        // element per index, in array order.
        list.add(item(this.optJSONObject(i)))
    }
    return list
}

/**
 * parses JSONArray to arraylist
 */
inline fun <reified T> JSONArray.toArrayList(item: (JSONObject) -> T): ArrayList<T> {
    val list = ArrayList<T>()
    for (i in 0 until this.length()) {
        list.add(item(this.optJSONObject(i)))
    }
    return list
}
