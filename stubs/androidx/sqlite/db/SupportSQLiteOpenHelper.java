/* Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper: only the members this app calls.
 * This stand-in passes the framework android.database.sqlite.SQLiteDatabase where the library
 * has its own SupportSQLiteDatabase wrapper. */
package androidx.sqlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public interface SupportSQLiteOpenHelper {

    String getDatabaseName();

    SQLiteDatabase getWritableDatabase();

    void close();

    interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }

    class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;

        public Configuration(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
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
