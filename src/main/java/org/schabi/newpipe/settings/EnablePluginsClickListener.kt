/*
 * The confirmation that enables plugins: it turns the switch on, which stores the setting, and
 * rebuilds the plugin screen, which then shows the NSFW preference again, and refreshes the
 * repositories it lists.
 */
package org.schabi.newpipe.settings

import android.content.DialogInterface
import androidx.preference.SwitchPreferenceCompat

class EnablePluginsClickListener(
    private val switchPreference: SwitchPreferenceCompat,
    private val fragment: PluginSettingsFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        switchPreference.isChecked = true
        fragment.rebuild()
        fragment.refreshRepositories()
    }
}
