/*
 * Robolectric tests for SparseItemUtilLambda6 built with either a context and a selector value or
 * an activity and a string. The same class serves as a toast consumer, an error reporter, a
 * failure-dialog builder, a stream saver, a subscriber and an open-helper factory. Tests check
 * toasts, the intent and screen of ErrorActivity, snackbars, AlertDialog buttons and, through
 * count, rows in the shared AppDatabase.
 */
package org.schabi.newpipe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.sqlite.db.SupportSQLiteOpenHelper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.database.AppDatabase;
import org.schabi.newpipe.error.ErrorActivity;
import org.schabi.newpipe.error.ErrorInfo;
import org.schabi.newpipe.extractor.channel.ChannelInfo;
import org.schabi.newpipe.extractor.exceptions.AntiBotException;
import org.schabi.newpipe.extractor.stream.StreamInfo;

import InfinityLoop1309.NewPipeEnhanced.R;
import io.reactivex.rxjava3.core.Single;

@RunWith(RobolectricTestRunner.class)
public class SparseItemUtilLambda6Test {
    /**
     * Application context; it starts ErrorActivity and shows the toasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Static so the lambdas inside the stream-save Single can call it. It reads the first column
     * of the first row of a single-value query on the app database.
     */
    private static long count(final String sql, final String... args) {
        try (Cursor c = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getWritableDatabase().rawQuery(sql, args)) {
            // A COUNT query always returns exactly one row.
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * Each selector value must toast its paired string when given a successful result.
     */
    @Test
    public void successesShowTheirToasts() {
        // Pairs of selector value and expected string resource.
        final int[][] cases = {{4, R.string.already_subscribed}, {5, R.string.general_error},
                {7, R.string.watch_history_states_deleted}, {10, R.string.search_history_deleted},
                {12, R.string.watch_history_deleted}};
        for (final int[] c : cases) {
            // Only selector 4 receives a value, the string resource ID, which it toasts. The
            // others receive null and toast a fixed string.
            new SparseItemUtilLambda6(app, c[0]).accept(c[0] == 4 ? c[1] : null);
            assertEquals(app.getString(c[1]), ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * For each selector value, a failure starts ErrorActivity with an ErrorInfo whose request text
     * matches. Opening that activity then shows both the request and the exception message.
     */
    @Test
    public void failedHistoryDeletionOpensErrorActivityShowingIt() {
        // Request texts, matched by index to the selector values 6, 8, 9 and 11.
        final String[] requests = {"Delete from history", "Delete playback states",
                "Clear orphaned records", "Delete search history"};
        final int[] ids = {6, 8, 9, 11};
        for (int i = 0; i < ids.length; i++) {
            new SparseItemUtilLambda6(app, ids[i]).accept(new IllegalStateException("boom"));
            // The started intent is taken from Robolectric's queue of started activities.
            final Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(ErrorActivity.class.getName(), intent.getComponent().getClassName());
            // The ErrorInfo travels as a Serializable extra under "error_info".
            final ErrorInfo info = (ErrorInfo) intent.getSerializableExtra("error_info");
            assertEquals(requests[i], info.getRequest());

            // Starts ErrorActivity from the captured intent to check what it actually shows.
            final Activity shown = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
            final ViewGroup content = shown.findViewById(android.R.id.content);
            // The error text is read from the first child of the first child of the content view.
            final String text = ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0))
                    .getText().toString();
            // The shown text must contain both the request and the exception message.
            assertTrue(text.contains(requests[i]) && text.contains("boom"));
        }
    }

    /**
     * A NullPointerException is not reported, but any other failure shows the error snackbar in
     * the activity's content view.
     */
    @Test
    public void failedVoteShowsSnackbarButNullPointerShowsNothing() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final SparseItemUtilLambda6 vote = new SparseItemUtilLambda6(activity, 2);

        // Nothing is added to the content view for a null pointer.
        vote.accept(new NullPointerException());
        assertEquals(0, content.getChildCount());

        // Any other exception adds the snackbar as the first child of the content view.
        vote.accept(new RuntimeException("vote"));
        assertEquals(activity.getString(R.string.error_snackbar_message),
                ((TextView) content.getChildAt(0)).getText().toString());
    }

    /**
     * An anti-bot cause with a page URL gives a solve button and a cancel button, and solve opens
     * that URL. With no such cause, or a cause without a URL, there is only an OK button that
     * closes the dialog.
     */
    @Test
    public void failedStreamDialogOffersAntiBotActionOrSingleOk() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The string argument has no effect on what this test checks.
        final SparseItemUtilLambda6 failure = new SparseItemUtilLambda6(activity, "unused");

        // The anti-bot exception is the cause, not the top-level error, so the handler must search
        // the cause chain.
        failure.accept(new RuntimeException("wrapped",
                new AntiBotException("challenge", "https://example.org/challenge")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.anti_bot_solve),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.cancel),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Clicking the solve button starts an activity, and idling the looper lets it be queued.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent carries the challenge URL as its data.
        final Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("https://example.org/challenge", started.getDataString());

        // No anti-bot exception, or one without a page (no action intent): a single OK that closes.
        for (final Throwable error : new Throwable[]{new RuntimeException(),
                new AntiBotException("challenge", null)}) {
            // Each pass shows a new dialog, which the latest-dialog lookup picks up.
            failure.accept(error);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.ok),
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // The negative button exists but is hidden, so only OK can be pressed.
            assertEquals(View.GONE,
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The OK button dismisses the dialog.
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * Saving a stream returns a Single that only emits once the row is stored. Streams whose
     * service ID is -1 are passed through without being stored.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void streamSaveStoresTheRowBeforeEmittingExceptForServiceMinusOne() {
        final SparseItemUtilLambda6 save = new SparseItemUtilLambda6(app, 0);
        final String countSql = "SELECT COUNT(*) FROM streams WHERE url = ?";
        // Service ID -1 marks the stream that should not be stored.
        final StreamInfo local = new StreamInfo(-1, "https://l/1", "L", "U", null, 5, null);
        final StreamInfo remote = new StreamInfo(0, "https://s/1", "S", "U", "https://u", 7, null);

        // apply returns Object, so the result is cast to Single<StreamInfo>.
        final Single<StreamInfo> skipped = (Single<StreamInfo>) save.apply(local);
        // Counting inside map runs at the time of emission, which shows that no row was written
        // for the -1 stream.
        assertEquals(0L, (long) skipped.map(i -> count(countSql, i.getUrl())).blockingGet());
        final Single<StreamInfo> saved = (Single<StreamInfo>) save.apply(remote);
        // For service 0 the row is already present when the Single emits.
        assertEquals(1L, (long) saved.map(i -> count(countSql, i.getUrl())).blockingGet());
    }

    /**
     * Subscribing stores the channel with all its fields and returns the subscribed title. A
     * second subscribe returns already-subscribed and adds no row.
     */
    @Test
    public void subscribeStoresNewChannelOnce() {
        final SparseItemUtilLambda6 subscribe = new SparseItemUtilLambda6(app, 1);
        final ChannelInfo channel = new ChannelInfo(3, "https://c/1", "Chan", "https://a", "D", 42);

        // The query checks every stored field, so a row with any field wrong would not be counted.
        assertEquals(R.string.subscribed_button_title, subscribe.apply(channel));
        assertEquals(1L, count("SELECT COUNT(*) FROM subscriptions WHERE service_id = ? AND "
                + "url = ? AND name = ? AND avatar_url = ? AND description = ? AND "
                + "subscriber_count = ?", "3", "https://c/1", "Chan", "https://a", "D", "42"));

        // A repeat with the same channel is detected as an existing subscription.
        assertEquals(R.string.already_subscribed, subscribe.apply(channel));
        // There is still one subscription row in the whole table.
        assertEquals(1L, count("SELECT COUNT(*) FROM subscriptions"));
    }

    /**
     * Selector 13 builds a SupportSQLiteOpenHelper that opens the named database and runs the
     * callback's onCreate, and it refuses an empty name with an IllegalArgumentException.
     */
    @Test
    public void createOpensNamedDatabaseAndRefusesEmptyName() {
        final boolean[] created = {false};
        // Version 1, and onCreate only sets a flag so the test can tell the schema step ran.
        final SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(final SQLiteDatabase db) {
                created[0] = true;
            }
        };
        // Opening the writable database is what triggers onCreate on a new file.
        final SupportSQLiteOpenHelper helper = new SparseItemUtilLambda6(app, 13)
                .create(new SupportSQLiteOpenHelper.Configuration(app, "created.db", callback));
        assertNotNull(helper);
        // The helper is closed afterwards so the file is released.
        assertTrue(helper.getWritableDatabase().isOpen());
        assertTrue(created[0]);
        helper.close();

        // An empty name must be rejected before any database is opened.
        try {
            new SparseItemUtilLambda6(app, 13)
                    .create(new SupportSQLiteOpenHelper.Configuration(app, "", callback));
            // Reached only if the empty name was accepted, which makes the test fail.
            throw new AssertionError("empty name accepted");
        } catch (final IllegalArgumentException e) {
            // The message says the configuration uses the no-backup directory, which requires a
            // non-null name.
            assertEquals("Must set a non-null database name to a configuration that uses the "
                    + "no backup directory.", e.getMessage());
        }
    }
}
