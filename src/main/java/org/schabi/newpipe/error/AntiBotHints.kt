/*
 * Finds an anti-bot challenge behind an error and offers the way to solve it: the challenge page,
 * opened in the browser.
 */
package org.schabi.newpipe.error

import InfinityLoop1309.NewPipeEnhanced.R
import android.content.Context
import android.content.Intent
import android.net.Uri
import org.schabi.newpipe.extractor.exceptions.AntiBotException

object AntiBotHints {
    /** The first AntiBotException in the cause chain, or null. */
    @JvmStatic
    fun find(error: Throwable?): AntiBotException? {
        var current = error
        while (current != null) {
            if (current is AntiBotException) {
                return current
            }
            current = current.cause.takeIf { it !== current }
        }
        return null
    }

    /** An intent that opens the challenge page, or null when the exception names none. */
    @JvmStatic
    fun actionIntent(context: Context, exception: AntiBotException): Intent? {
        val url = exception.url
        if (url.isNullOrBlank()) {
            return null
        }
        return Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** The label of the action button. */
    @JvmStatic
    fun actionRes(exception: AntiBotException?): Int = R.string.anti_bot_solve
}
