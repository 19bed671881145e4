/*
 * Import work of the app's data, reached under this name and chosen by classId: variant 27
 * stores each listed stream through the locator's database.
 */
package androidx.work.impl

import org.schabi.newpipe.database.AppDatabase
import org.schabi.newpipe.database.stream.model.StreamEntity
import org.schabi.newpipe.settings.NewPipeFileLocator

class `Processor$$ExternalSyntheticLambda2`(
    private val locator: NewPipeFileLocator,
    private val classId: Int,
    private val argument: Any?
) : Runnable {
    override fun run() {
        when (classId) {
            27 -> {
                val database = locator.homeDir as AppDatabase
                for (stream in argument as List<*>) {
                    database.streamDAO().upsert(stream as StreamEntity)
                }
            }
        }
    }
}
