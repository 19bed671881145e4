/* Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper: only the members this app calls.
 * This stand-in passes the framework android.database.sqlite.SQLiteDatabase where the library
 * has its own SupportSQLiteDatabase wrapper. */
package androidx.sqlite.db;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.material.internal.CheckableGroup;

public interface SupportSQLiteOpenHelper {

    String getDatabaseName();

    SQLiteDatabase getWritableDatabase();

    void close();

    interface Factory {
        SupportSQLiteOpenHelper create(CheckableGroup configuration);
    }

    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SQLiteDatabase db);

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public void onOpen(SQLiteDatabase db) {
        }
    }
}
