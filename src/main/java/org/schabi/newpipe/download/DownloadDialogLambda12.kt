/*
 * Dialog button callbacks of the download and settings screens, chosen by classId. Variant 24 is
 * the confirmation that enables plugins: it turns the switch on, which stores the setting, and
 * rebuilds the plugin screen, which then shows the NSFW preference again, and refreshes the
 * repositories it lists.
 */
package org.schabi.newpipe.download

import android.content.DialogInterface
import androidx.preference.SwitchPreferenceCompat
import org.schabi.newpipe.settings.PluginSettingsFragment

class DownloadDialogLambda12(
    private val receiver: Any?,
    private val classId: Int,
    private val argument: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (classId) {
            24 -> {
                val switchPreference = receiver as SwitchPreferenceCompat
                val fragment = argument as PluginSettingsFragment
                switchPreference.isChecked = true
                fragment.rebuild()
                fragment.refreshRepositories()
            }
        }
    }
}
