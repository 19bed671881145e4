/*
 * Adapts a loaded StreamInfo for a java.util.function.Consumer: classId 0 passes on the stream's
 * uploader URL, and any other classId passes a SinglePlayQueue built from that stream.
 */
package org.schabi.newpipe.util

import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.player.playqueue.SinglePlayQueue

class StreamInfoConsumer(
    private val consumer: java.util.function.Consumer<Any?>,
    private val classId: Int,
) : java.util.function.Consumer<Any> {
    override fun accept(obj: Any) {
        // Anything other than a StreamInfo fails here with ClassCastException.
        val streamInfo = obj as StreamInfo
        when (classId) {
            0 -> {
                consumer.accept(streamInfo.uploaderUrl)
            }
            else -> {
                consumer.accept(SinglePlayQueue(streamInfo))
            }
        }
    }
}
