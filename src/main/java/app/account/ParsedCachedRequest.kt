package app.account

import com.fenlevo.network.NetworkQueue
import com.fenlevo.storage.KeyValueStore

/**
 * A cached request where JSON response is transformed to a specific Model. Call [fetch] or
 * [refreshIfStale] to update.
 */
abstract class ParsedCachedRequest<T>(
    networkProvider: NetworkQueue,
    kvStore: KeyValueStore,
    keyName: String,
    private val modelFactory: (String?) -> T,
    ttlInMillis: Long = CachedRequest.defaultTtlMillis
) : CachedRequest(networkProvider, kvStore, keyName, ttlInMillis) {
    /**
     * modelFactory gets null when nothing was stored, or "" after an invalidate.
     */
    var parsedModel: T? = modelFactory(cachedJson); private set

    override fun onJsonReceived(json: String) {
        super.onJsonReceived(json)
        parsedModel = modelFactory(json)
    }

    override fun invalidate() {
        super.invalidate()
        // Set to null directly rather than parsing the emptied cache.
        parsedModel = null
    }
}
