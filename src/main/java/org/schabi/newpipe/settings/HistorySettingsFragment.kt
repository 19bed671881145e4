/*
 * The history and cache settings screen.
 */
package org.schabi.newpipe.settings

import androidx.preference.PreferenceFragmentCompat

class HistorySettingsFragment : PreferenceFragmentCompat()
