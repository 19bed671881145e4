/*
 * Resolves what the player's data sources need before they load: for a Niconico live watch page,
 * the stream URL embedded in the page and the session cookie the page sets.
 */
package org.schabi.newpipe.player.helper

import com.grack.nanojson.JsonParser
import com.grack.nanojson.JsonParserException
import java.io.IOException
import org.schabi.newpipe.DownloaderImpl
import org.schabi.newpipe.extractor.exceptions.AntiBotException
import org.schabi.newpipe.extractor.exceptions.ParsingException

class PlayerDataSource {
    /** The cookie the stream needs, and the stream URL. */
    class LiveStreamData(val cookie: String, val streamUrl: String)

    /**
     * Downloads the watch page and reads the embedded data-props JSON; its stream.url is the
     * stream, and the cookies the page sets become the session cookie. Data without a stream
     * object, or a stream without a URL, gives a ParsingException.
     */
    @Throws(IOException::class, ParsingException::class, AntiBotException::class,
        JsonParserException::class)
    fun fetchNicoLiveStreamData(url: String): LiveStreamData {
        val response = DownloaderImpl.getInstance().get(url, emptyMap())
        if (response.responseCode == 403 || response.responseCode == 429) {
            throw AntiBotException("Niconico refused the watch page", url)
        }
        val props = DATA_PROPS.find(response.responseBody)
            ?: throw ParsingException("No embedded data in $url")
        val data = JsonParser.`object`().from(unescape(props.groupValues[1]))
        val streamUrl = data.getObject("stream")?.getString("url")
            ?: throw ParsingException("No stream URL in $url")
        val cookie = response.responseHeaders.entries
            .filter { it.key.equals("Set-Cookie", ignoreCase = true) }
            .flatMap { it.value }
            .joinToString("; ") { it.substringBefore(';') }
        return LiveStreamData(cookie, streamUrl)
    }

    private fun unescape(html: String): String = html.replace("&quot;", "\"")
        .replace("&lt;", "<").replace("&gt;", ">").replace("&#39;", "'").replace("&amp;", "&")

    companion object {
        private val DATA_PROPS = Regex("id=\"embedded-data\"[^>]*data-props=\"([^\"]*)\"")
    }
}
