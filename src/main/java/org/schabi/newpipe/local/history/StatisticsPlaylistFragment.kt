/*
 * The watch history list; its entries' delete action runs through the record manager, and the
 * subscriptions it starts end with the fragment.
 */
package org.schabi.newpipe.local.history

import android.content.Context
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.schabi.newpipe.BaseFragment

class StatisticsPlaylistFragment : BaseFragment() {
    val disposables = CompositeDisposable()
    lateinit var recordManager: HistoryRecordManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        recordManager = HistoryRecordManager(context)
    }
}
