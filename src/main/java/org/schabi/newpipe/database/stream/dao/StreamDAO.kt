/*
 * Reads and writes the streams table.
 */
package org.schabi.newpipe.database.stream.dao

import android.database.sqlite.SQLiteDatabase
import org.schabi.newpipe.database.AppDatabase
import org.schabi.newpipe.database.stream.model.StreamEntity

class StreamDAO(private val database: AppDatabase) {
    /**
     * Inserts the stream, or updates the row of the same service and URL; returns the row's uid
     * and stores it in the entity.
     */
    fun upsert(stream: StreamEntity): Long {
        val db = database.writableDatabase
        val values = stream.toContentValues()
        var uid = db.insertWithOnConflict("streams", null, values, SQLiteDatabase.CONFLICT_IGNORE)
        if (uid == -1L) {
            val key = arrayOf(stream.serviceId.toString(), stream.url)
            db.update("streams", values, "service_id = ? AND url = ?", key)
            db.rawQuery("SELECT uid FROM streams WHERE service_id = ? AND url = ?", key).use {
                it.moveToFirst()
                uid = it.getLong(0)
            }
        }
        stream.uid = uid
        return uid
    }
}
