/*
 * The app's database instance, reached under this name: one AppDatabase per application, opened
 * on first use.
 */
package androidx.sqlite

import android.content.Context
import org.schabi.newpipe.database.AppDatabase

class SQLite {
    companion object {
        const val DATABASE_NAME = "newpipe.db"
        private var instance: AppDatabase? = null
        private var owner: Context? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppDatabase {
            val application = context.applicationContext
            if (instance == null || owner !== application) {
                instance = AppDatabase(application, DATABASE_NAME)
                owner = application
            }
            return instance!!
        }
    }
}
