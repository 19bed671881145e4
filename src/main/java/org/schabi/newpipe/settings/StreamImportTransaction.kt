/*
 * Import work of the app's data, run in the database's transaction: stores each listed stream
 * through the locator's database.
 */
package org.schabi.newpipe.settings

import org.schabi.newpipe.database.stream.model.StreamEntity

class StreamImportTransaction(
    private val locator: NewPipeFileLocator,
    private val streams: List<*>?
) : Runnable {
    override fun run() {
        for (stream in streams!!) {
            locator.database.streamDAO().upsert(stream as StreamEntity)
        }
    }
}
