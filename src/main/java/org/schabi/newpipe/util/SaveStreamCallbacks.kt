/*
 * Pairs a background save of one stream with its error report: run upserts a StreamEntity built
 * from the captured StreamInfo through the stream DAO, and accept posts an error notification
 * describing the failed save. Callers pass one instance as the Action and another as the error
 * Consumer of a completable, as SparseItemUtilLambda2 and SparseItemUtilLambda6 do.
 */
package org.schabi.newpipe.util

import android.content.Context
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import org.schabi.newpipe.database.AppDatabase
import org.schabi.newpipe.database.stream.model.StreamEntity
import org.schabi.newpipe.error.ErrorInfo
import org.schabi.newpipe.error.ErrorUtil
import org.schabi.newpipe.error.UserAction
import org.schabi.newpipe.extractor.stream.StreamInfo

class SaveStreamCallbacks(
    private val context: Context,
    private val streamInfo: StreamInfo,
    private val classId: Int
) : Action, Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (classId) {
            1 -> {
                ErrorUtil.createNotification(
                    context,
                    ErrorInfo(
                        error, UserAction.REQUESTED_STREAM, "Saving stream info to database",
                        streamInfo
                    )
                )
            }
            else -> {
                ErrorUtil.createNotification(
                    context,
                    ErrorInfo(
                        error, UserAction.REQUESTED_STREAM, "Saving stream info to database",
                        streamInfo
                    )
                )
            }
        }
    }

    public override fun run() {
        // This is a direct database call on the calling thread; the callers subscribe it on
        // Schedulers.io(), which keeps it off the main thread.
        AppDatabase.getInstance(context).streamDAO().upsert(StreamEntity(streamInfo))
    }
}
