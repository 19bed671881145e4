/*
 * A row of the streams table: one stream the app has seen, keyed by service and URL. A missing
 * uploader is stored as an empty text.
 */
package org.schabi.newpipe.database.stream.model

import android.content.ContentValues
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.player.mediaitem.PlayerMediaItem

class StreamEntity(
    var uid: Long,
    var serviceId: Int,
    var url: String,
    var title: String,
    var duration: Long,
    var uploader: String,
    var uploaderUrl: String?,
    var thumbnailUrl: String?
) {
    constructor(item: PlayerMediaItem) : this(
        0, item.serviceId, item.url, item.title, item.duration, item.uploader ?: "",
        item.uploaderUrl, item.thumbnailUrl
    )

    constructor(info: StreamInfo) : this(
        0, info.serviceId, info.url, info.name, info.duration, info.uploaderName ?: "",
        info.uploaderUrl, info.thumbnailUrl
    )

    fun toContentValues() = ContentValues().apply {
        put("service_id", serviceId)
        put("url", url)
        put("title", title)
        put("duration", duration)
        put("uploader", uploader)
        put("uploader_url", uploaderUrl)
        put("thumbnail_url", thumbnailUrl)
    }
}
