/*
 * A dialog button that starts the captured intent.
 */
package org.schabi.newpipe.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent

class StartActivityClickListener(
    private val context: Context,
    private val intent: Intent
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        context.startActivity(intent)
    }
}
