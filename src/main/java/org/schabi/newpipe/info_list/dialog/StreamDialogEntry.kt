/*
 * An entry of a stream's long-press menu; its action runs for the chosen stream.
 */
package org.schabi.newpipe.info_list.dialog

import androidx.fragment.app.Fragment
import org.schabi.newpipe.extractor.stream.StreamInfoItem

class StreamDialogEntry {
    fun interface StreamDialogEntryAction {
        fun onClick(fragment: Fragment, item: StreamInfoItem)
    }
}
