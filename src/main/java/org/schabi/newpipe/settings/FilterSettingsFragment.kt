/*
 * The content filter settings screen.
 */
package org.schabi.newpipe.settings

import androidx.preference.PreferenceFragmentCompat

class FilterSettingsFragment : PreferenceFragmentCompat() {
    companion object {
        /** Broadcast to this app when a filter setting has been stored. */
        const val ACTION_FILTERS_CHANGED = "org.schabi.newpipe.FILTERS_CHANGED"
    }
}
