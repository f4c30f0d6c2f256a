package app.account

import com.android.volley.Request
import com.fenlevo.network.ApiResponse
import com.fenlevo.network.HttpRequest
import com.fenlevo.network.HttpRequest.HttpRequestBuilder
import com.fenlevo.network.NetworkConfig
import com.fenlevo.network.NetworkQueue
import com.fenlevo.network.ResponseCallback
import com.fenlevo.storage.KeyValueStore
import java.util.concurrent.TimeUnit

/**
 * A GET request that supports maintaining the response locally and refreshing it when stale.
 * Subclasses should override [endpoint] to specify the path to get; the response is kept in a [KeyValueStore].
 */
abstract class CachedRequest protected constructor(
    private val networkProvider: NetworkQueue,
    private val kvStore: KeyValueStore,
    private val KEY_NAME: String,
    ttlInMillis: Long = defaultTtlMillis
) : ResponseCallback {
    var cachedJson: String?
        private set
    var lastFetchTime: Long = 0
        private set

    /** Time-to-live for [cachedJson], after this request should be re-fetched on [refreshIfStale] */
    private val ttlMillis = ttlInMillis

    protected abstract val endpoint: String

    protected fun enqueue(task: HttpRequest) {
        networkProvider.enqueue(task)
    }

    open fun refreshIfStale(): Boolean {
        val currentTimeMillis = networkProvider.networkUtil.currentTimeMillis()
        // lastFetchTime 0 means never fetched or invalidated, so it always fetches. With a 30000
        // ms ttl and lastFetchTime 1000, 31000 is still fresh and 31001 refetches.
        if (lastFetchTime != 0L && currentTimeMillis - lastFetchTime <= ttlMillis) {
            return false
        }
        fetch()
        return true
    }

    fun fetch() {
        // Stamped when the request is sent, not when it answers, so a failed request still holds
        // off refetch for a full ttl.
        lastFetchTime = networkProvider.networkUtil.currentTimeMillis()
        enqueue(
            HttpRequestBuilder(
                Request.Method.GET,
                NetworkConfig.defaultRoot, endpoint
            ).setListener(this).build()
        )
    }

    override fun onResponse(response: ApiResponse) {
        // A body equal to the cached one is neither saved nor posted, so listeners hear only of
        // changes.
        if (response.isSuccess && cachedJson != response.responseBody) {
            onJsonReceived(response.responseBody)
            networkProvider.networkUtil.post(this)
        }
    }

    protected open fun onJsonReceived(json: String) {
        saveJson(json)
    }

    /** Clear cache to ensure next get fetches from network */
    open fun invalidate() {
        saveJson("")
        this.lastFetchTime = 0
    }

    protected fun saveJson(value: String) {
        when {
            // An empty value removes the stored key, but cachedJson becomes "" rather than null.
            value.isEmpty() -> kvStore.remove(KEY_NAME)
            else -> kvStore.putString(KEY_NAME, value)
        }
        cachedJson = value
    }

    companion object {
        /**
         * 30 seconds, that is 30000 ms.
         */
        val defaultTtlMillis: Long = TimeUnit.SECONDS.toMillis(30)
    }

    init {
        // Runs before any subclass initializer, so ParsedCachedRequest sees the stored JSON.
        cachedJson = kvStore.getString(KEY_NAME)
    }
}
