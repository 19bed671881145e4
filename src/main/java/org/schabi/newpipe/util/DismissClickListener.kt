/*
 * A dialog button that closes the dialog.
 */
package org.schabi.newpipe.util

import android.content.DialogInterface

class DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
