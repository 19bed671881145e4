/*
 * Robolectric tests that drive WindowInsetsHelperCallback, WindowInsetsPaddingListener and
 * WindowInsetsMarginListener directly and check what each leaves behind. Each test builds its
 * inputs, calls the callback or listener once, and then inspects a returned Future, a listener's
 * arguments, a view holder's flags, the latest toast, a posted notification, or a view's padding,
 * height and margins. Tests share only the application context, plus the Robolectric toast and
 * notification shadows, which always report the most recent result.
 */
package org.schabi.newpipe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.fragments.list.sponsorblock.SponsorBlockSegmentListAdapter;

@RunWith(RobolectricTestRunner.class)
public class FutureInsetsAndCallbacksTest {
    /**
     * Application from Robolectric; the vote and stream-processing callbacks need it to show
     * toasts and notifications.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Wraps the callback in CallbackToFutureAdapter, so the returned Future settles when the
     * coroutine ends. The job is added to the unconfined dispatcher's context. The start mode goes
     * in as its ordinal plus one: DEFAULT gives 1 and LAZY gives 2.
     */
    private static Future<Object> future(final Job job, final CoroutineStart start,
            final Function2<CoroutineScope, Continuation<? super Object>, Object> block) {
        return CallbackToFutureAdapter.getFuture(new WindowInsetsHelperCallback(
                Dispatchers.getUnconfined().plus(job), start.ordinal() + 1, block, 0));
    }

    /**
     * Covers the four ways the future can end: with a value, with a failure, cancelled from
     * outside, or cancelled from inside.
     */
    @Test
    public void coroutineFutureFollowsTheBlock() throws Exception {
        assertEquals(42, future(JobKt.Job(null), CoroutineStart.DEFAULT, (s, c) -> 42).get());

        // The block's exception must arrive wrapped in an ExecutionException whose cause keeps the
        // original message.
        final Future<Object> failed = future(JobKt.Job(null), CoroutineStart.DEFAULT, (s, c) -> {
            throw new IllegalStateException("broken");
        });
        assertEquals("broken", assertThrows(ExecutionException.class, failed::get)
                .getCause().getMessage());

        // Keeps a reference to the job so the test can check that cancelling the future reaches
        // the coroutine.
        final Job job = JobKt.Job(null);
        // LAZY leaves the block unstarted, so the future is still pending when cancel is called
        // and cancel can return true.
        final Future<Object> pending = future(job, CoroutineStart.LAZY, (s, c) -> 1);
        assertTrue(pending.cancel(true));
        assertTrue(job.isCancelled());

        // A CancellationException thrown by the block must mark the future cancelled, not failed.
        final Future<Object> cancelled = future(JobKt.Job(null), CoroutineStart.DEFAULT, (s, c) -> {
            throw new CancellationException("stop");
        });
        assertTrue(cancelled.isCancelled());
    }

    /**
     * ListenerSet runs the event at once because the test thread is the main looper's thread, so
     * no idling is needed before the assertion.
     */
    @Test
    public void positionDiscontinuityReachesListener() {
        final List<Object> seen = new ArrayList<>();
        // The iteration-finished callback is a no-op, because only the per-listener event matters
        // here.
        final ListenerSet<Player.Listener> listeners = new ListenerSet<>(
                Looper.getMainLooper(), Clock.DEFAULT, (listener, flags) -> { });
        listeners.add(new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(final Player.PositionInfo oldPosition,
                    final Player.PositionInfo newPosition, final int reason) {
                seen.add(oldPosition);
                seen.add(newPosition);
                seen.add(reason);
            }
        });
        // The two positions differ only in their 1000 and 9000 ms positions, so the assertion can
        // tell old from new.
        final Player.PositionInfo from = new Player.PositionInfo(
                null, 0, null, null, 0, 1_000, 1_000, C.INDEX_UNSET, C.INDEX_UNSET);
        final Player.PositionInfo to = new Player.PositionInfo(
                null, 0, null, null, 0, 9_000, 9_000, C.INDEX_UNSET, C.INDEX_UNSET);
        // The callback is the event that calls onPositionDiscontinuity with its captured positions
        // and its reason, which is 1 here.
        listeners.sendEvent(Player.EVENT_POSITION_DISCONTINUITY,
                new WindowInsetsHelperCallback(from, 1, to, 0));
        // The order of the list shows the old position came first, then the new one, then the
        // reason.
        assertEquals(List.of(from, to, 1), seen);
    }

    /**
     * For each vote value the callback must clear the voting flag, set exactly one of the three
     * result flags, and toast the matching text.
     */
    @Test
    public void sponsorBlockVoteResultSetsFlagsAndToasts() {
        final SponsorBlockSegmentListAdapter.SponsorBlockSegmentItemViewHolder holder =
                new SponsorBlockSegmentListAdapter.SponsorBlockSegmentItemViewHolder();
        final Response ok = new Response(200, "OK", null, "");
        // Vote 1 pairs with "Upvoted", 0 with "Downvoted" and 20 with "Vote reset", by index.
        final int[] votes = {1, 0, 20};
        final String[] toasts = {"Upvoted segment", "Downvoted segment", "Vote reset"};
        for (int i = 0; i < votes.length; i++) {
            // The voting flag is set again on each pass, so each assertFalse shows that this pass
            // cleared it.
            holder.setVoting(true);
            new WindowInsetsHelperCallback(holder, votes[i], context, 3).accept(ok);
            assertFalse(holder.isVoting());
            // Only the flag for the current index may be true, so a flag left over from an earlier
            // pass would fail here.
            assertEquals(i == 0, holder.getHasUpVoted());
            assertEquals(i == 1, holder.getHasDownVoted());
            assertEquals(i == 2, holder.getHasResetVote());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * On a non-success response the voting flag still clears, no vote flag is set, and the toast
     * shows either the reason phrase or a code fallback.
     */
    @Test
    public void sponsorBlockVoteFailureToastsMessageOrCode() {
        final SponsorBlockSegmentListAdapter.SponsorBlockSegmentItemViewHolder holder =
                new SponsorBlockSegmentListAdapter.SponsorBlockSegmentItemViewHolder();
        holder.setVoting(true);
        new WindowInsetsHelperCallback(holder, 1, context, 3)
                .accept(new Response(429, "Too Many Requests", null, ""));
        assertFalse(holder.isVoting());
        assertFalse(holder.getHasUpVoted());
        // A non-empty reason phrase is shown as it stands.
        assertEquals("Too Many Requests", ShadowToast.getTextOfLatestToast());
        holder.setVoting(true);
        // An empty reason phrase makes the toast fall back to "Error " followed by the status
        // code, here 404.
        new WindowInsetsHelperCallback(holder, 1, context, 3)
                .accept(new Response(404, "", null, ""));
        assertFalse(holder.isVoting());
        assertEquals("Error 404", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A failure given to the callback must leave a notification under the processor's ID, showing
     * the failure text, the progress so far and the alert icon.
     */
    @Test
    public void streamProcessingFailureShowsAlertWithProgress() {
        final StreamProcessor processor = new StreamProcessor(context);
        // The 10 and the AtomicInteger holding 7 reach the notification as its progress maximum
        // and current progress.
        new WindowInsetsHelperCallback(processor, 10, new AtomicInteger(7), 0)
                .accept(new IOException("disk full"));
        // The notification is read back from the Robolectric shadow of NotificationManager.
        final Notification notification = shadowOf(context.getSystemService(
                NotificationManager.class)).getNotification(StreamProcessor.NOTIFICATION_ID);
        assertEquals("Stream processing failed",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The value is 7, taken from the counter at the time of failure, against a maximum of 10.
        assertEquals(7, notification.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(10, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(android.R.drawable.ic_dialog_alert, notification.getSmallIcon().getResId());
    }

    /**
     * A 24 px status-bar inset is applied to a bar with a 56 px layout height, first through the
     * padding listener and then through the margin listener.
     */
    @Test
    public void statusBarInsetGrowsPaddingHeightAndMargin() {
        final WindowInsetsCompat insets = WindowInsetsCompat.toWindowInsetsCompat(
                new WindowInsets.Builder()
                        .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0)).build());
        final View bar = new View(context);
        bar.setLayoutParams(new ViewGroup.LayoutParams(-1, 56));
        // The listener must hand back the same insets object it received, so it does not consume
        // them.
        assertSame(insets, new WindowInsetsPaddingListener(4, 2, 6, 8, 56)
                .onApplyWindowInsets(bar, insets));
        // 26 is the 24 px inset plus the listener's second argument, 2.
        assertEquals(26, bar.getPaddingTop());
        // 90 in all: the 56 base, plus 2, plus the 24 px inset, plus the fourth argument, 8.
        assertEquals(56 + 2 + 24 + 8, bar.getLayoutParams().height);

        final View held = new View(context);
        final FrameLayout.LayoutParams margins = new FrameLayout.LayoutParams(-1, -2);
        final View toolbar = new View(context);
        toolbar.setLayoutParams(new ViewGroup.LayoutParams(-1, 56));
        // With all offsets zero, the margin listener pads and resizes the toolbar, then passes the
        // inset to the nested callback, which sets the held view's margins.
        new WindowInsetsMarginListener(0, 0, 0, 0, 56,
                new WindowInsetsHelperCallback(margins, 8, held, 0))
                .onApplyWindowInsets(toolbar, insets);
        // Only the 24 px inset remains, since the offsets are zero.
        assertEquals(24, toolbar.getPaddingTop());
        // 80 is the 56 base plus the 24 px inset.
        assertEquals(80, toolbar.getLayoutParams().height);
        assertSame(margins, held.getLayoutParams());
        // 32 is the 24 px inset plus the callback's 8.
        assertEquals(32, margins.topMargin);
    }
}
