/*
 * The cookies earned by solving anti-bot challenges, kept in memory and, when prefs is set, in
 * those preferences.
 */
package org.schabi.newpipe.error

import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

object ChallengeCookies {
    /** Cookie header values keyed by host. */
    val cookies: MutableMap<String, String> = ConcurrentHashMap()

    var prefs: SharedPreferences? = null
}
