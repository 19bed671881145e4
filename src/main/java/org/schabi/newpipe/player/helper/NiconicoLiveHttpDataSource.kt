/*
 * The HTTP data source for Niconico live streams; its factory holds the request properties, such
 * as the session cookie, that every data source it creates sends.
 */
package org.schabi.newpipe.player.helper

import com.google.android.exoplayer2.upstream.HttpDataSource

class NiconicoLiveHttpDataSource {
    class Factory {
        val defaultRequestProperties = HttpDataSource.RequestProperties()
    }
}
