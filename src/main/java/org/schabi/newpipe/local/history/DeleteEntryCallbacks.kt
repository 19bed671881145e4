/*
 * Outcomes of deleting an entry of the history list: run tells that the entry was deleted, accept
 * reports a failed deletion.
 */
package org.schabi.newpipe.local.history

import InfinityLoop1309.NewPipeEnhanced.R
import android.widget.Toast
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import org.schabi.newpipe.error.ErrorInfo
import org.schabi.newpipe.error.ErrorUtil
import org.schabi.newpipe.error.UserAction

class DeleteEntryCallbacks(
    private val fragment: StatisticsPlaylistFragment
) : Action, Consumer<Throwable> {
    override fun run() {
        Toast.makeText(
            fragment.requireContext(), R.string.one_item_deleted, Toast.LENGTH_SHORT
        ).show()
    }

    override fun accept(error: Throwable) {
        ErrorUtil.showSnackbar(
            fragment.requireContext(),
            ErrorInfo(error, UserAction.DELETE_FROM_HISTORY, "Deleting item")
        )
    }
}
