/*
 * A stream of the watch history with how often and when it was last watched.
 */
package org.schabi.newpipe.database.stream

class StreamStatisticsEntry(
    val streamId: Long,
    val latestAccessDate: Long,
    val watchCount: Long
)
