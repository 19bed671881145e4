/*
 * The app's subscription manager, reached under this name and chosen by classId: variant 24 works
 * on the app database (origin) through its subscription DAO (plugins).
 */
package io.noties.markwon

import android.content.Context
import androidx.sqlite.SQLite

class RegistryImpl(context: Context, classId: Int) {
    val origin: Any?
    val plugins: Any?

    init {
        when (classId) {
            24 -> {
                val database = SQLite.getInstance(context)
                origin = database
                plugins = database.subscriptionDAO()
            }
            else -> {
                origin = null
                plugins = null
            }
        }
    }
}
