/*
 * Robolectric tests for SparseItemUtilLambda2 used as a history delete click, a group-membership
 * mapper, a search-history error logger, a cookie-clearing click listener and an import runnable.
 * Several tests share one AppDatabase instance and check its tables with raw COUNT queries through
 * count. idleUntil pumps the main looper for outcomes that do not appear in the same call.
 * tearDown resets the ChallengeCookies singleton so that one test's preferences do not leak into
 * later ones.
 */
package org.schabi.newpipe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.database.AppDatabase;
import org.schabi.newpipe.database.feed.model.FeedGroupEntity;
import org.schabi.newpipe.database.stream.StreamStatisticsEntry;
import org.schabi.newpipe.database.stream.model.StreamEntity;
import org.schabi.newpipe.error.ChallengeCookies;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.fragments.list.search.SearchFragment;
import org.schabi.newpipe.local.history.StatisticsPlaylistFragment;
import org.schabi.newpipe.local.subscription.dialog.FeedGroupSelectionDialog;
import org.schabi.newpipe.settings.HistorySettingsFragment;
import org.schabi.newpipe.settings.NewPipeFileLocator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import InfinityLoop1309.NewPipeEnhanced.R;

@RunWith(RobolectricTestRunner.class)
public class SparseItemUtilLambda2HistoryTest {
    /**
     * Application context for the database and the string lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * AppDatabase.getInstance returns the one database that count, stream and the handlers under
     * test all use.
     */
    private final AppDatabase database = AppDatabase.getInstance(app);
    /**
     * A created and resumed activity, so that toasts and snackbars have a window to attach to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The ChallengeCookies singleton outlives each test, so the preferences set by the cookie test
     * are cleared here.
     */
    @After
    public void tearDown() {
        ChallengeCookies.INSTANCE.setPrefs(null);
    }

    /**
     * Runs a query that returns one number and reads the first column of the first row. The cursor
     * is closed by try-with-resources.
     */
    private long count(final String sql, final String... args) {
        try (Cursor c = database.getWritableDatabase().rawQuery(sql, args)) {
            // A COUNT query always returns one row, so moveToFirst is never expected to fail.
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * Inserts or updates a stream row for the URL and returns its row ID, which the history rows
     * refer to.
     */
    private long stream(final String url) {
        return database.streamDAO().upsert(new StreamEntity(0, 0, url, "T", 1, "U", null, null));
    }

    /**
     * Pumps the main looper until the condition holds or 5 s of uptime pass, then fails if it
     * still does not hold.
     */
    private static void idleUntil(final BooleanSupplier done) {
        // The deadline uses uptime, so it is measured on the same clock the looper uses.
        final long end = SystemClock.uptimeMillis() + 5000;
        while (!done.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            // Each pass runs all tasks that are already due on the main looper, such as results
            // posted back from other threads.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives other threads a chance to run between passes, so the loop does not hold the
            // CPU.
            Thread.yield();
        }
        // Checks once more after the loop so that a timeout shows up as a failed assertion.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Deleting one stream's history must remove every row for that stream, keep the rows of other
     * streams, and toast. Once the table is dropped, the same click must show the error snackbar.
     */
    @Test
    public void deleteOneStreamsHistoryKeepsOthersAndReportsOutcome() {
        final StatisticsPlaylistFragment fragment = new StatisticsPlaylistFragment();
        fragment.onAttach(activity);
        final long gone = stream("https://s/gone");
        final long kept = stream("https://s/kept");
        // Raw SQL is used so that two history rows for the same stream can be inserted directly.
        final SQLiteDatabase db = database.getWritableDatabase();
        // Two rows for the stream being deleted and one for the one being kept. The test then
        // expects 0 and 1 rows left.
        for (final long id : new long[]{gone, gone, kept}) {
            db.execSQL("INSERT INTO stream_history VALUES (?, ?, 1)",
                    new Object[]{id, System.nanoTime()});
        }
        // The statistics entry names the stream to delete by its ID.
        final SparseItemUtilLambda2 delete =
                new SparseItemUtilLambda2(fragment, 0, new StreamStatisticsEntry(gone, 0, 2));
        final StreamInfoItem item = new StreamInfoItem(0, "https://s/gone", "T");

        // The deletion finishes later, so the test waits for the one-item toast before counting
        // rows.
        delete.onClick(fragment, item);
        idleUntil(() -> activity.getString(R.string.one_item_deleted)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count("SELECT COUNT(*) FROM stream_history WHERE stream_id = ?", "" + gone));
        assertEquals(1, count("SELECT COUNT(*) FROM stream_history WHERE stream_id = ?", "" + kept));

        // A failed deletion goes to the error callback: the snackbar.
        db.execSQL("DROP TABLE stream_history");
        // With stream_history dropped, the delete fails and takes the error path.
        delete.onClick(fragment, item);
        // The snackbar is added to the activity's content view, so the test waits for that view to
        // gain a child.
        final ViewGroup content = activity.findViewById(android.R.id.content);
        idleUntil(() -> content.getChildCount() > 0);
        assertEquals(activity.getString(R.string.error_snackbar_message),
                ((TextView) content.getChildAt(0)).getText().toString());
    }

    /**
     * Maps the list of subscription IDs in a group to a membership record, with the dialog's
     * subscription ID deciding whether the subscription is a member.
     */
    @Test
    public void feedGroupMembershipFollowsTheList() {
        final FeedGroupSelectionDialog dialog = new FeedGroupSelectionDialog();
        // The subscription ID is 5, so membership depends on whether the list contains 5.
        dialog.setSubscriptionId(5);
        final SparseItemUtilLambda2 membership =
                new SparseItemUtilLambda2(dialog, 0, new FeedGroupEntity(7, "G"));
        // The list [3, 5] contains 5, so group 7 is marked as containing it.
        assertEquals(new FeedGroupSelectionDialog.GroupMembershipInfo(7, true),
                membership.apply(Arrays.asList(3L, 5L)));
        // An empty list gives false, not an error.
        assertEquals(new FeedGroupSelectionDialog.GroupMembershipInfo(7, false),
                membership.apply(Collections.emptyList()));
    }

    /**
     * A failure to save a search query is logged once at ERROR under the fragment's tag, with the
     * query in quotes and the original throwable attached.
     */
    @Test
    public void failedSearchHistorySaveIsLoggedUnderFragmentTag() {
        final SearchFragment fragment = new SearchFragment();
        final IOException error = new IOException("disk");
        new SparseItemUtilLambda2(fragment, 1, "cats").accept(error);
        // Reads only the log entries under the fragment's tag, so lines from other classes don't
        // affect the count.
        final List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(fragment.TAG);
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("Failed to save search history for \"cats\"", logs.get(0).msg);
        // assertSame checks that the logged throwable is the original exception, not a wrapper.
        assertSame(error, logs.get(0).throwable);
    }

    /**
     * Clicking clears the cookies both in memory and in SharedPreferences, toasts, and disables
     * the preference. Once disabled, a second click does nothing.
     */
    @Test
    public void clearChallengeCookiesEmptiesBothStoresAndDisablesPreference() {
        final HistorySettingsFragment fragment = new HistorySettingsFragment();
        fragment.onAttach(activity);
        // A dedicated preferences file, seeded with one cookie so that the clearing can be
        // observed.
        final SharedPreferences prefs = app.getSharedPreferences("challenge", 0);
        prefs.edit().putString("example.org", "c=1").commit();
        // Points the singleton at these preferences, and tearDown sets them back to null.
        ChallengeCookies.INSTANCE.setPrefs(prefs);
        // Also puts the same cookie in the in-memory map, so that both stores start non-empty.
        ChallengeCookies.INSTANCE.getCookies().put("example.org", "c=1");
        final Preference preference = new Preference(activity);

        // The preference itself is passed in so the handler can disable it.
        preference.setOnPreferenceClickListener(new SparseItemUtilLambda2(fragment, 11, preference));

        // The listener returns true when it handles the click.
        assertTrue(preference.performClick());
        assertTrue(ChallengeCookies.INSTANCE.getCookies().isEmpty());
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(app.getString(R.string.recaptcha_cookies_cleared),
                ShadowToast.getTextOfLatestToast());
        // The preference is disabled after the first clear.
        assertFalse(preference.isEnabled());
        // Disabled, a second click clears nothing
        ChallengeCookies.INSTANCE.getCookies().put("example.org", "c=2");
        // performClick on a disabled preference returns false and does not call the listener.
        assertFalse(preference.performClick());
        // The in-memory cookie added after the first click is still there, which shows the
        // listener did not run.
        assertEquals("c=2", ChallengeCookies.INSTANCE.getCookies().get("example.org"));
    }

    /**
     * Importing a list of streams is all or nothing: an entry that is not a stream aborts the
     * import and leaves no row behind, while a valid list stores every entry.
     */
    @Test
    public void locatorImportStoresStreamsInOneTransaction() {
        // The locator is built on the shared database, so count sees its writes.
        final NewPipeFileLocator locator = new NewPipeFileLocator(database);
        final String sql = "SELECT COUNT(*) FROM streams WHERE url LIKE 'https://i/%'";
        final StreamEntity first = new StreamEntity(0, 0, "https://i/1", "A", 1, "U", null, null);
        final StreamEntity second = new StreamEntity(0, 0, "https://i/2", "B", 2, "U", null, null);

        // A failure after the first write rolls the whole import back.
        try {
            // The second entry is a String, so the cast fails after the first stream has been
            // handled. The rollback is what keeps the count at 0.
            new SparseItemUtilLambda2(locator, 3, new ArrayList<>(Arrays.asList(first, "bad"))).run();
            // Reached only if the bad entry was accepted, which makes the test fail.
            throw new AssertionError("bad entry accepted");
        } catch (final ClassCastException expected) {
            // No row with the import URL prefix remains, so the first write was undone.
            assertEquals(0, count(sql));
        }

        // A clean import of the same first stream plus a second one leaves both rows.
        new SparseItemUtilLambda2(locator, 3, new ArrayList<>(Arrays.asList(first, second))).run();
        assertEquals(2, count(sql));
    }
}
