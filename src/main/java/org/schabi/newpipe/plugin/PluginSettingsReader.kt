/*
 * Hands a plugin's service what it may read of the host: its settings. A key the manifest
 * declares gives its stored value or default, any other key gives null.
 */
package org.schabi.newpipe.plugin

import java.util.function.Function
import org.schabi.newpipe.extractor.plugin.PluginManifest

class PluginSettingsReader(
    private val manifest: PluginManifest,
    private val preferences: AndroidPluginPreferences
) : Function<String, String?> {
    override fun apply(key: String): String? {
        return if (manifest.settings.containsKey(key)) preferences.getString(key) else null
    }
}
