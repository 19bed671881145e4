/* Stand-in for AndroidX SQLite's FrameworkSQLiteOpenHelper: only the members this app calls;
 * hands the work on to the framework SQLiteOpenHelper (passing the framework SQLiteDatabase). */
package androidx.sqlite.db.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;

public class FrameworkSQLiteOpenHelper implements SupportSQLiteOpenHelper {
    private final String name;
    private final SQLiteOpenHelper delegate;

    /**
     * allowDataLossOnRecovery is ignored here; the library uses it to delete and reopen a database
     * that fails to open.
     */
    public FrameworkSQLiteOpenHelper(Context context, String name,
                                     SupportSQLiteOpenHelper.Callback callback,
                                     boolean useNoBackupDirectory,
                                     boolean allowDataLossOnRecovery) {
        this.name = name;
        String path = name;
        if (useNoBackupDirectory && name != null) {
            path = new File(context.getNoBackupFilesDir(), name).getAbsolutePath();
        }
        this.delegate = new SQLiteOpenHelper(context, path, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(db, oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(db);
            }
        };
    }

    @Override
    public String getDatabaseName() {
        return name;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return delegate.getWritableDatabase();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
