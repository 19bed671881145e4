/*
 * Deletes one stream's watch history, as an action run on a background scheduler.
 */
package org.schabi.newpipe.local.history

import io.reactivex.rxjava3.functions.Action

class DeleteStreamHistoryAction(
    private val recordManager: HistoryRecordManager,
    private val streamId: Long
) : Action {
    override fun run() {
        recordManager.deleteStreamHistory(streamId)
    }
}
