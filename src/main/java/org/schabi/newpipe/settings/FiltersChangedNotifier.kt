/*
 * Tells the app, once a filter value has been stored, that the filters changed, so that open
 * lists filter again.
 */
package org.schabi.newpipe.settings

import android.content.Intent

class FiltersChangedNotifier(
    private val fragment: FilterSettingsFragment
) : Runnable {
    override fun run() {
        val context = fragment.requireContext()
        context.sendBroadcast(
            Intent(FilterSettingsFragment.ACTION_FILTERS_CHANGED)
                .setPackage(context.packageName)
        )
    }
}
