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

    /** An info with the time, in epoch milliseconds, until which it may be served. */
    class CacheData(val info: Info, expirationMillis: Long) {
        val expireTimestamp = System.currentTimeMillis() + expirationMillis
    }
}
