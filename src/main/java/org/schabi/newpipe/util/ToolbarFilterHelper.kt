/*
 * Hands a plugin's service what it may read of the host, chosen by classId. Variant 7 reads the
 * plugin's settings: a key the manifest declares gives its stored value or default, any other key
 * gives null.
 */
package org.schabi.newpipe.util

import java.util.function.Function
import org.schabi.newpipe.extractor.plugin.PluginManifest
import org.schabi.newpipe.plugin.AndroidPluginPreferences

class ToolbarFilterHelper(
    private val manifest: PluginManifest,
    private val classId: Int,
    private val preferences: AndroidPluginPreferences
) : Function<String, String?> {
    override fun apply(key: String): String? {
        return when (classId) {
            7 -> if (manifest.settings.containsKey(key)) preferences.getString(key) else null
            else -> null
        }
    }
}
