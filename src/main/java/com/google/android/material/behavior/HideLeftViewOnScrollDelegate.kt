/*
 * The app's text for an error, reached under this name: the error's own message, or the general
 * error text when it has none.
 */
package com.google.android.material.behavior

import InfinityLoop1309.NewPipeEnhanced.R
import android.content.Context

object HideLeftViewOnScrollDelegate {
    @JvmStatic
    fun getExceptionMessage(context: Context, error: Throwable): String {
        val message = error.localizedMessage
        return if (message.isNullOrBlank()) context.getString(R.string.general_error) else message
    }
}
