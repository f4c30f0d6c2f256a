package app.account

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import app.core.Logger
import com.android.volley.Request
import com.fenlevo.campaign.CampaignDeleteEvent
import com.fenlevo.campaign.CampaignItem
import com.fenlevo.campaign.CampaignPayload
import com.fenlevo.network.ApiResponse
import com.fenlevo.network.HttpRequest.HttpRequestBuilder
import com.fenlevo.network.NetworkConfig
import com.fenlevo.network.NetworkQueue
import com.fenlevo.network.ResponseCallback
import com.fenlevo.storage.DeleteOnLogout
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.json.JSONArray
import java.io.IOException

class CampaignRepository(private val networkProvider: NetworkQueue, context: Context) : CampaignPayload {
    private val campaignList = ArrayList<CampaignItem>()
    private var lastUpdated: Long = 0
    private val prefs: SharedPreferences = DeleteOnLogout.getSharedPreferences(context)
    private val campaignListJsonAdapter: JsonAdapter<List<CampaignItem>> =
        Moshi.Builder().build().adapter(Types.newParameterizedType(List::class.java, CampaignItem::class.java))

    init {
        // Stored JSON that cannot be read is reset to "[]" and the list starts empty, so one bad
        // save does not recur on every start.
        val campaignsJson = prefs.getString(Key.CAMPAIGNS, "[]")!!
        try {
            campaignList.addAll(campaignListJsonAdapter.fromJson(campaignsJson).orEmpty())
        } catch (e: IOException) {
            prefs.edit().putString(Key.CAMPAIGNS, "[]").apply()
            Logger.logHandled(e)
        } catch (e: JsonDataException) {
            prefs.edit().putString(Key.CAMPAIGNS, "[]").apply()
            Logger.logHandled(e)
        }
    }

    @Synchronized
    fun getCampaigns(): List<CampaignItem> {
        // Returns a copy; callers cannot change the stored list.
        return ArrayList(campaignList)
    }

    @Synchronized
    private fun saveCampaignsJson(s: String) {
        prefs.edit().putString(Key.CAMPAIGNS, s).apply()
    }

    @Synchronized
    fun updateCampaigns(array: JSONArray, timestamp: Long) {
        // Older snapshots are dropped and an equal timestamp is applied. lastUpdated starts at 0
        // and is not saved, so after construction the first non-negative timestamp is accepted.
        if (timestamp < lastUpdated) {
            return
        }
        lastUpdated = timestamp
        // Saves the raw array as received, then rebuilds the list in array order.
        saveCampaignsJson(array.toString())
        campaignList.clear()

        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i)
            campaignList.add(CampaignItem(item))
        }
    }

    @Synchronized
    fun removeCampaign(campaign: CampaignItem, timestamp: Long) {
        // Advances lastUpdated even when the campaign is not in the list, so updates older than
        // this removal are ignored.
        lastUpdated = timestamp
        val index = campaignList.indexOf(campaign)
        if (index > -1) {
            campaignList.removeAt(index)
            saveCampaignsJson(campaignListJsonAdapter.toJson(campaignList))
        }
    }

    /**
     * Delete a campaign.
     *
     * @param campaign   A campaign.
     */
    fun redeemCampaign(campaign: CampaignItem) {
        val s = "user/${NetworkConfig.userId}/campaign/${campaign.itemId}"
        val request = HttpRequestBuilder(
            Request.Method.DELETE,
            NetworkConfig.defaultRoot,
            s
        )
            .setListener(object : ResponseCallback {
                override fun onResponse(response: ApiResponse) {
                    if (response.isSuccess) {
                        // Delete the campaign locally
                        removeCampaign(campaign, SystemClock.elapsedRealtime())
                    }
                    // On failure the campaign stays in the list. Either way a CampaignDeleteEvent
                    // carries the response.
                    networkProvider.networkUtil.post(CampaignDeleteEvent(response, campaign))
                }
            }).build()

        networkProvider.enqueue(request)
    }

    companion object {
        private object Key {
            /**
             * Resolves to "com.fenlevo.api.CAMPAIGNS"; changing it orphans lists already saved.
             */
            const val CAMPAIGNS = "com.fenlevo.api" + ".CAMPAIGNS"
        }
    }
}
