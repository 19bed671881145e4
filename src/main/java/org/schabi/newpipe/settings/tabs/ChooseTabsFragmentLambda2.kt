/*
 * Dialog button callbacks, chosen by classId: variant 1 starts the captured intent.
 */
package org.schabi.newpipe.settings.tabs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent

class ChooseTabsFragmentLambda2(
    private val context: Context,
    private val intent: Intent,
    private val classId: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classId) {
            1 -> context.startActivity(intent)
        }
    }
}
