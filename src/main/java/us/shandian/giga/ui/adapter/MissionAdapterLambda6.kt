/*
 * Dialog button callbacks of the download list, chosen by classId: variant 15 closes the dialog.
 */
package us.shandian.giga.ui.adapter

import android.content.DialogInterface

class MissionAdapterLambda6(private val classId: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classId) {
            15 -> dialog.dismiss()
        }
    }
}
