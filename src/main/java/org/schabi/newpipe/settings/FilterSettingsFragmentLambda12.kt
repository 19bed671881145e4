/*
 * Follow-ups of the filter settings, chosen by classId: variant 0 tells the app, once a filter
 * value has been stored, that the filters changed, so that open lists filter again.
 */
package org.schabi.newpipe.settings

import android.content.Intent

class FilterSettingsFragmentLambda12(
    private val fragment: FilterSettingsFragment,
    private val classId: Int
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val context = fragment.requireContext()
                context.sendBroadcast(
                    Intent(FilterSettingsFragment.ACTION_FILTERS_CHANGED)
                        .setPackage(context.packageName)
                )
            }
        }
    }
}
