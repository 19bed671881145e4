/*
 * Keeps recently loaded infos in memory, each until its expiry, keyed by service, kind and URL.
 */
package org.schabi.newpipe.util

import android.util.LruCache
import org.schabi.newpipe.extractor.Info
import org.schabi.newpipe.extractor.InfoItem

object InfoCache {
    private const val MAX_ITEMS = 60

    @JvmField
    val LRU_CACHE = LruCache<String, CacheData>(MAX_ITEMS)

    @JvmStatic
    fun keyOf(serviceId: Int, url: String, infoType: InfoItem.InfoType): String =
        "$serviceId:${infoType.ordinal}:$url"

    /** The info under the key if it has not expired; an expired one is dropped. */
    @JvmStatic
    fun getFromKey(serviceId: Int, url: String, infoType: InfoItem.InfoType): Info? {
        synchronized(LRU_CACHE) {
            val key = keyOf(serviceId, url, infoType)
            val data = LRU_CACHE.get(key) ?: return null
            if (data.isExpired) {
                LRU_CACHE.remove(key)
                return null
            }
            return data.info
        }
    }

    /** An info with the time, in epoch milliseconds, until which it may be served. */
    class CacheData(val info: Info, expirationMillis: Long) {
        val expireTimestamp = System.currentTimeMillis() + expirationMillis

        val isExpired: Boolean
            get() = System.currentTimeMillis() > expireTimestamp
    }
}
