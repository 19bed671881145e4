/* Stand-in for AndroidX Core KTX's SharedPreferences.edit extension: only the member this app calls. */
@file:JvmName("SharedPreferencesKt")

package androidx.core.content

import android.annotation.SuppressLint

@SuppressLint("ApplySharedPref")
inline fun android.content.SharedPreferences.edit(
    commit: Boolean = false,
    action: android.content.SharedPreferences.Editor.() -> Unit
) {
    val editor = edit()
    action(editor)
    if (commit) {
        editor.commit()
    } else {
        editor.apply()
    }
}
