/*
 * Reads and changes the watch history in the app's database.
 */
package org.schabi.newpipe.local.history

import android.content.Context
import org.schabi.newpipe.database.AppDatabase

class HistoryRecordManager(context: Context) {
    private val database = AppDatabase.getInstance(context)

    /** Deletes every history row of the stream; returns how many went. */
    fun deleteStreamHistory(streamId: Long): Int = database.writableDatabase
        .delete("stream_history", "stream_id = ?", arrayOf(streamId.toString()))
}
