/*
 * The app's database: streams, watch history, subscriptions and playlists, over Android's SQLite.
 * The open helper comes from the factory SparseItemUtilLambda6, with the schema below as its
 * callback. getInstance gives the one database per application, opened on first use.
 */
package org.schabi.newpipe.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import org.schabi.newpipe.database.stream.dao.StreamDAO
import org.schabi.newpipe.database.subscription.SubscriptionDAO
import org.schabi.newpipe.util.SparseItemUtilLambda6

/**
 * The helper comes from the factory with Schema as its callback, so the tables are created when
 * the file is first made at version 1.
 */
class AppDatabase(context: Context, name: String) {
    private val openHelper: SupportSQLiteOpenHelper =
        SparseItemUtilLambda6(context, name)
            .create(SupportSQLiteOpenHelper.Configuration(context, name, Schema()))

    /**
     * Each access asks the open helper for the database, and the DAOs and runInTransaction all
     * take their handle from here.
     */
    val writableDatabase: SQLiteDatabase
        get() = openHelper.writableDatabase

    /** Runs the body in one transaction: all its writes are stored, or none if it throws. */
    fun runInTransaction(body: Runnable) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            body.run()
            // This is reached only if body returns normally. endTransaction in the finally block
            // then commits, or rolls everything back when body threw.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Each call makes a new DAO whose only state is this database.
     */
    fun streamDAO() = StreamDAO(this)

    fun subscriptionDAO() = SubscriptionDAO(this)

    companion object {
        const val DATABASE_NAME = "newpipe.db"
        private var instance: AppDatabase? = null
        private var owner: Context? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppDatabase {
            // Storing the application context rather than the passed one keeps an Activity out of
            // the static field.
            val application = context.applicationContext
            // The check compares by identity: the same application gets the stored instance, and a
            // different application context replaces it with a newly opened database.
            if (instance == null || owner !== application) {
                instance = AppDatabase(application, DATABASE_NAME)
                owner = application
            }
            return instance!!
        }
    }

    private class Schema : SupportSQLiteOpenHelper.Callback(1) {
        override fun onCreate(db: SQLiteDatabase) {
            // UNIQUE (service_id, url) is what makes StreamDAO.upsert's CONFLICT_IGNORE insert
            // return -1 for a stream already stored.
            db.execSQL("CREATE TABLE streams (uid INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "service_id INTEGER NOT NULL, url TEXT NOT NULL, title TEXT NOT NULL, " +
                "duration INTEGER NOT NULL, uploader TEXT NOT NULL, uploader_url TEXT, " +
                "thumbnail_url TEXT, UNIQUE (service_id, url))")
            // The composite key allows several rows per stream with different access dates. SQLite
            // applies ON DELETE CASCADE only while foreign key enforcement is on for the
            // connection.
            db.execSQL("CREATE TABLE stream_history (stream_id INTEGER NOT NULL " +
                "REFERENCES streams (uid) ON DELETE CASCADE, access_date INTEGER NOT NULL, " +
                "repeat_count INTEGER NOT NULL, PRIMARY KEY (stream_id, access_date))")
            // The same UNIQUE pair makes SubscriptionDAO.insert's insertOrThrow fail for a channel
            // that is already stored.
            db.execSQL("CREATE TABLE subscriptions (uid INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "service_id INTEGER NOT NULL, url TEXT NOT NULL, name TEXT, avatar_url TEXT, " +
                "subscriber_count INTEGER, description TEXT, UNIQUE (service_id, url))")
            db.execSQL("CREATE TABLE playlists (uid INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT NOT NULL)")
        }
    }
}
