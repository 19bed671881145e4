/*
 * Player settings read from the default shared preferences.
 */
package org.schabi.newpipe.player.helper

import InfinityLoop1309.NewPipeEnhanced.R
import android.content.Context
import androidx.preference.PreferenceManager

object PlayerHelper {
    /** Whether the media next and previous keys seek instead of skipping; off by default. */
    @JvmStatic
    fun getSeekInsteadOfSkip(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(context.getString(R.string.seek_instead_of_skip_key), false)
    }
}
