/*
 * Outcomes of the history list's actions, chosen by classId: variant 1 tells that an entry was
 * deleted, variant 2 reports a failed deletion.
 */
package org.schabi.newpipe.local.history

import InfinityLoop1309.NewPipeEnhanced.R
import android.widget.Toast
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import org.schabi.newpipe.error.ErrorInfo
import org.schabi.newpipe.error.ErrorUtil
import org.schabi.newpipe.error.UserAction

class StatisticsPlaylistFragmentLambda14(
    private val fragment: StatisticsPlaylistFragment,
    private val classId: Int
) : Action, Consumer<Throwable> {
    override fun run() {
        when (classId) {
            1 -> Toast.makeText(
                fragment.requireContext(), R.string.one_item_deleted, Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun accept(error: Throwable) {
        when (classId) {
            2 -> ErrorUtil.showSnackbar(
                fragment.requireContext(),
                ErrorInfo(error, UserAction.DELETE_FROM_HISTORY, "Deleting item")
            )
        }
    }
}
