package app.account

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.android.volley.Request
import com.fenlevo.network.HttpRequest.HttpRequestBuilder
import com.fenlevo.network.NetworkConfig
import com.fenlevo.network.NetworkQueue
import com.fenlevo.survey.Shopper

/**
 * Stores the trip survey responses so they can be sent to the service when finished.
 * Specifically:
 *
 *  - the [Shopper] keys for adult male, adult female, boy and girl
 *  - `rating`
 *  - `receipt_id`
 */
@SuppressLint("ApplySharedPref")
class TripSurveyStore(private val network: NetworkQueue, context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("trip_quick_survey", Context.MODE_PRIVATE)

    /**
     * Uploads only once all six keys are stored, in any order across calls; the call that supplies
     * the last missing one triggers it.
     */
    private fun uploadIfComplete() {
        if (surveyKeys.all { prefs.contains(it) }) {
            val request = HttpRequestBuilder(
                Request.Method.POST,
                NetworkConfig.defaultRoot,
                "tripquicksurvey"
            )
            surveyKeys.forEach { key ->
                val value = prefs.getInt(key, 0).toString()
                request.addBodyParam(key, value)
            }
            network.enqueue(request.build())
            // Wipes the whole preferences file, so the next survey starts from empty.
            clear()
        }
    }

    fun saveAnswers(data: Map<String, Int>) {
        val editor = prefs.edit()
        // Keys outside surveyKeys are ignored. Keys already stored are overwritten, and absent
        // ones keep their earlier value.
        surveyKeys.forEach { key ->
            if (data.containsKey(key)) {
                editor.putInt(key, data[key]!!)
            }
        }
        // commit writes synchronously before the completeness check.
        editor.commit()
        uploadIfComplete()
    }

    fun saveReceiptId(receiptId: Int) {
        prefs.edit().putInt("receipt_id", receiptId).commit()
        uploadIfComplete()
    }

    fun clear() = prefs.edit().clear().commit()

    companion object {
        private val surveyKeys = arrayOf(
            Shopper.ADULT_MALE.key,
            Shopper.ADULT_FEMALE.key,
            Shopper.BOY.key,
            Shopper.GIRL.key,
            "rating",
            "receipt_id"
        )
    }

}
