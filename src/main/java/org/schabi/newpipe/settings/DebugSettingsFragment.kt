/*
 * The debug settings screen.
 */
package org.schabi.newpipe.settings

import androidx.preference.PreferenceFragmentCompat

class DebugSettingsFragment : PreferenceFragmentCompat()
