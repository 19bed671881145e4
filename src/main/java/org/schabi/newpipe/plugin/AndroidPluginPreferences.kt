/*
 * A plugin's own settings, stored in the shared preferences file "plugin_<pluginId>". A key the
 * user never set reads as the default the plugin's manifest declares for it.
 */
package org.schabi.newpipe.plugin

import android.content.Context

class AndroidPluginPreferences(
    context: Context,
    pluginId: String,
    private val defaults: Map<String, String>
) {
    private val prefs = context.getSharedPreferences("plugin_$pluginId", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, defaults[key])
}
