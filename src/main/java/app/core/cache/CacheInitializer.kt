package app.core.cache

import android.app.Application

/**
 * Start-up hook for caches. The caches in the tree (CachedRequest's KeyValueStore, the image
 * loaders' singletons) set themselves up on first use, so there is nothing to prepare here.
 */
object CacheInitializer {
    @JvmStatic
    fun initialize(app: Application) {
    }
}
