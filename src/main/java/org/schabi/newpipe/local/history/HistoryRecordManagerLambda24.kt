/*
 * History actions run on a background scheduler, chosen by classId: variant 0 deletes one
 * stream's watch history.
 */
package org.schabi.newpipe.local.history

import io.reactivex.rxjava3.functions.Action

class HistoryRecordManagerLambda24(
    private val recordManager: HistoryRecordManager,
    private val streamId: Long,
    private val classId: Int
) : Action {
    override fun run() {
        when (classId) {
            0 -> recordManager.deleteStreamHistory(streamId)
        }
    }
}
