/*
 * Drives QueueItemMenuUtilItemClickListener through each menu id on a two-item queue and checks
 * the effect. Effects include the queue after a removal, the started intent, the dialog added to
 * the FragmentManager and the row written to the streams table. setUp runs IO work inline and
 * registers service 42, which knows only URL and reports a different uploader URL from the one
 * item carries. Comparing the two shows whether a result came from the item or from a fetch. click
 * builds a fresh queue each time and idles the main looper, so work posted there has finished
 * before the assertions.
 */
package org.schabi.newpipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import InfinityLoop1309.NewPipeEnhanced.R;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.schabi.newpipe.database.AppDatabase;
import org.schabi.newpipe.download.DownloadDialog;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.local.dialog.PlaylistAppendDialog;
import org.schabi.newpipe.local.dialog.PlaylistCreationDialog;
import org.schabi.newpipe.local.dialog.PlaylistDialog;
import org.schabi.newpipe.player.Player;
import org.schabi.newpipe.player.mediaitem.PlayerMediaItem;
import org.schabi.newpipe.player.playqueue.PlayQueue;

@RunWith(RobolectricTestRunner.class)
public class QueueItemMenuUtilTest {
    private static final String URL = "https://example.test/watch?v=1";
    private final Application app = RuntimeEnvironment.getApplication();
    private final FragmentManager manager = new FragmentManager(app);
    private final PlayerMediaItem first =
            new PlayerMediaItem(42, "https://example.test/watch?v=0", "Zero", "Ann", "", 60, null);
    /**
     * This field is not final because tests replace it before calling click to vary the uploader
     * data; click reads it at each call.
     */
    private PlayerMediaItem item =
            new PlayerMediaItem(42, URL, "One", "Bob", "https://example.test/c/bob", 90, null);
    private PlayQueue queue;

    @Before
    public void setUp() {
        // With IO work on the trampoline, subscribeOn(Schedulers.io()) in
        // SparseItemUtil.fetchStreamInfoAndSaveToDatabase runs the load inline. observeOn then
        // posts the result to the main looper, and click idles that looper, so a whole fetch
        // completes inside click.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The service knows the stream, with an uploader URL the queue item may lack.
        ServiceList.register(new StreamingService(42, "Test") {
            @Override
            public StreamInfo getStreamInfo(final String url) throws ExtractionException {
                // Any other URL throws, so a fetch of the wrong URL ends in an error notification
                // instead of a result.
                if (!URL.equals(url)) {
                    throw new ExtractionException("No stream at " + url);
                }
                // The service returns uploader URL c/b0b while item holds c/bob. A b0b value in an
                // intent or row therefore proves that a fetch happened.
                return new StreamInfo(42, URL, "One", "Bob", "https://example.test/c/b0b", 90, null);
            }
        });
    }

    @After
    public void tearDown() {
        // Resetting removes the scheduler handler, so later tests get the real IO scheduler back.
        RxJavaPlugins.reset();
    }

    private boolean click(final int id) {
        // A new queue on each click keeps a removal in one click from affecting the next.
        queue = new PlayQueue(1, Arrays.asList(first, item));
        final boolean handled = new QueueItemMenuUtilItemClickListener(queue, item, app, manager)
                .onMenuItemClick(new RoboMenuItem(id));
        // Idling runs what observeOn posted to the main thread, such as a fetch's callback, so its
        // effects are visible when click returns.
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns null when no row exists for URL in service 42. A null result therefore shows that no
     * fetch-and-save took place.
     */
    private String savedUploaderUrl() {
        try (Cursor c = AppDatabase.getInstance(app).getWritableDatabase().rawQuery(
                "SELECT uploader_url FROM streams WHERE service_id = 42 AND url = ?",
                new String[]{URL})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void removeTakesOnlyTheChosenItemOut() {
        assertTrue(click(R.id.menu_item_remove));
        assertEquals(Arrays.asList(first), queue.getStreams());
        // Removing item, the second entry, leaves only first, at index 0.
        assertEquals(0, queue.getIndex());
    }

    @Test
    public void detailsOpensTheItemsStream() {
        assertTrue(click(R.id.menu_item_details));
        final Intent intent = started();
        assertEquals(42, intent.getIntExtra("key_service_id", -1));
        assertEquals(URL, intent.getStringExtra("key_url"));
        assertEquals("One", intent.getStringExtra("key_title"));
        // The link type extra is stored as a Serializable enum, so it is read back with
        // getSerializableExtra.
        assertEquals(StreamingService.LinkType.STREAM, intent.getSerializableExtra("key_link_type"));
    }

    @Test
    public void appendToPlaylistShowsCreationThenAppendDialogWithTheStream() {
        assertTrue(click(R.id.menu_item_append_playlist));
        PlaylistDialog dialog =
                (PlaylistDialog) manager.findFragmentByTag("QueueItemMenuUtil@append_playlist");
        // No playlist exists yet, so the first click shows the creation dialog.
        assertTrue(dialog instanceof PlaylistCreationDialog);
        assertEquals(URL, dialog.getStreamEntities().get(0).getUrl());

        // Inserting a playlist row directly makes the next click find a playlist, so it shows the
        // append dialog instead.
        final ContentValues playlist = new ContentValues();
        playlist.put("name", "Mine");
        AppDatabase.getInstance(app).getWritableDatabase().insert("playlists", null, playlist);
        assertTrue(click(R.id.menu_item_append_playlist));
        dialog = (PlaylistDialog) manager.findFragmentByTag("QueueItemMenuUtil@append_playlist");
        assertTrue(dialog instanceof PlaylistAppendDialog);
        assertEquals("One", dialog.getStreamEntities().get(0).getTitle());

        // An item without an uploader is appended with an empty one
        item = new PlayerMediaItem(42, URL, "One", null, "", 90, null);
        assertTrue(click(R.id.menu_item_append_playlist));
        dialog = (PlaylistDialog) manager.findFragmentByTag("QueueItemMenuUtil@append_playlist");
        assertEquals("", dialog.getStreamEntities().get(0).getUploader());
    }

    @Test
    public void playlistConsumerTagsBySelector() {
        final PlaylistDialog a = new PlaylistAppendDialog();
        final PlaylistDialog b = new PlaylistCreationDialog();
        // Selector 1 tags the dialog "DetailActions" and selector 2 tags it with Player.TAG.
        // assertSame then shows each dialog landed under its own tag.
        new QueueItemMenuUtilPlaylistConsumer(manager, 1).accept(a);
        new QueueItemMenuUtilPlaylistConsumer(manager, 2).accept(b);
        assertSame(a, manager.findFragmentByTag("DetailActions"));
        assertSame(b, manager.findFragmentByTag(Player.TAG));
    }

    @Test
    public void channelDetailsOpensAKnownUploaderAtOnce() {
        assertTrue(click(R.id.menu_item_channel_details));
        final Intent intent = started();
        assertEquals("https://example.test/c/bob", intent.getStringExtra("key_url"));
        assertEquals("Bob", intent.getStringExtra("key_title"));
        assertEquals(StreamingService.LinkType.CHANNEL, intent.getSerializableExtra("key_link_type"));
        // The item already has an uploader URL, so the channel opens without a fetch and nothing
        // is saved.
        assertNull(savedUploaderUrl());
    }

    @Test
    public void channelDetailsFetchesAndSavesAnUnknownUploader() {
        // An empty uploader URL makes fetchUploaderUrlIfSparse load the stream. StreamInfoConsumer
        // with classId 0 then hands on the service's c/b0b URL.
        item = new PlayerMediaItem(42, URL, "One", "Bob", "", 90, null);
        assertTrue(click(R.id.menu_item_channel_details));
        final Intent intent = started();
        assertEquals("https://example.test/c/b0b", intent.getStringExtra("key_url"));
        assertEquals("Bob", intent.getStringExtra("key_title"));
        // The fetch also saves the stream, so the row holds the fetched c/b0b URL, not the item's.
        assertEquals("https://example.test/c/b0b", savedUploaderUrl());
    }

    @Test
    public void shareStartsAChooserForTitleAndUrl() {
        assertTrue(click(R.id.menu_item_share));
        final Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT. ShareUtils sets the subject because
        // the title "One" is not empty.
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(URL, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("One", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void downloadFetchesSavesAndShowsTheDialog() {
        // A download needs the full StreamInfo, so the click fetches it, saves it and shows the
        // dialog with it.
        assertTrue(click(R.id.menu_item_download));
        final DownloadDialog dialog = (DownloadDialog) manager.findFragmentByTag("downloadDialog");
        assertEquals(URL, dialog.getStreamInfo().getUrl());
        assertEquals("https://example.test/c/b0b", savedUploaderUrl());
    }

    @Test
    public void unknownMenuIdDoesNothing() {
        // android.R.id.home is not handled, so the listener returns false, the queue keeps both
        // items and no activity starts.
        assertFalse(click(android.R.id.home));
        assertEquals(2, queue.getStreams().size());
        assertNull(started());
    }
}
