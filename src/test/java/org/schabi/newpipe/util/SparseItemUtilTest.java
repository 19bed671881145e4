/*
 * Robolectric tests for SparseItemUtil.fetchStreamInfoAndSaveToDatabase, its InfoCache entries,
 * and the WindowInsetsHelperCallback and StreamInfoConsumer consumers, using fake services that
 * each answer exactly one URL. Each test registers services and then calls fetch, which passes
 * received::add as the callback and drains the main looper. Because setUp swaps the IO scheduler
 * for trampoline, the results are in place when fetch returns. Errors are read back as
 * notification text, saves from the app database, and caching from the static InfoCache.LRU_CACHE.
 */
package org.schabi.newpipe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;
import android.os.Looper;


import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.database.AppDatabase;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.player.playqueue.SinglePlayQueue;

@RunWith(RobolectricTestRunner.class)
public class SparseItemUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> received = new ArrayList<>();

    @Before
    public void setUp() {
        // Any work scheduled on Schedulers.io() now runs on the calling thread, so loads and saves
        // finish synchronously inside fetch.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // A failed save is also passed on to RxJava's global error handler: keep it quiet.
        RxJavaPlugins.setErrorHandler(e -> { });
        // The cache is static and outlives a test, so without this an earlier test's entry would
        // be served instead of the newly registered service's info.
        InfoCache.LRU_CACHE.evictAll();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Registers a service, as a plugin would, that knows one stream with the given uploader. */
    private static StreamInfo register(final int serviceId, final String uploader) {
        return register(serviceId, "T", uploader);
    }

    private static StreamInfo register(final int serviceId, final String title,
                                       final String uploader) {
        final String url = "https://example.test/" + serviceId + "/" + uploader;
        final StreamInfo info = new StreamInfo(serviceId, url, title, uploader, "https://example.test/c", 9, null);
        ServiceList.register(new StreamingService(serviceId, "Test") {
            @Override
            public StreamInfo getStreamInfo(final String u) throws ExtractionException {
                if (!url.equals(u)) {
                    throw new ExtractionException("No stream at " + u);
                }
                return info;
            }
        });
        return info;
    }

    private void fetch(final int serviceId, final String url) {
        SparseItemUtil.fetchStreamInfoAndSaveToDatabase(app, serviceId, url, received::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Cancels everything after reading, so the next call sees only later notifications; it throws
     * if nothing was posted.
     */
    private String notificationText() {
        final NotificationManager nm = app.getSystemService(NotificationManager.class);
        final Notification n = shadowOf(nm).getAllNotifications().get(0);
        nm.cancelAll();
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void failedLoadAndFailedSaveBecomeNotifications() {
        register(42, "Bob");
        fetch(42, "https://example.test/missing");
        assertTrue(received.isEmpty());
        assertEquals("Loading stream info: https://example.test/missing", notificationText());

        // The stream kind of the same notification, as WindowInsetsHelperCallback reports it
        new WindowInsetsHelperCallback(app, "https://example.test/x", 42, 5)
                .accept(new ExtractionException("x"));
        assertEquals("Loading stream info: https://example.test/x", notificationText());

        // A missing uploader is saved as an empty text
        final StreamInfo noUploader = register(43, null);
        fetch(43, noUploader.getUrl());
        assertEquals(List.of(noUploader), received);
        try (Cursor c = AppDatabase.getInstance(app).getWritableDatabase().rawQuery(
                "SELECT uploader FROM streams WHERE url = ?", new String[]{noUploader.getUrl()})) {
            assertTrue(c.moveToFirst());
            assertEquals("", c.getString(0));
        }

        // The streams table needs a title: the save fails, the info is still handed on
        final StreamInfo noTitle = register(44, null, "Cy");
        fetch(44, noTitle.getUrl());
        // The failed save does not stop delivery: both infos arrive in order, and the save error
        // is reported as a notification of its own.
        assertEquals(List.of(noUploader, noTitle), received);
        assertEquals("Saving stream info to database", notificationText());
    }

    @Test
    public void unexpiredCachedInfoIsServedWithoutAskingTheService() {
        final StreamInfo first = register(42, "Ann");
        fetch(42, first.getUrl());
        // Re-registering id 42 yields a new StreamInfo, but the cached and unexpired first is
        // still served, so the service is not asked.
        final StreamInfo second = register(42, "Ann");
        fetch(42, first.getUrl());
        assertSame(first, received.get(1));

        // An expiry timestamp of -1 lies before any current time, so this entry counts as expired
        // and the next fetch returns second from the service.
        InfoCache.LRU_CACHE.put(InfoCache.keyOf(42, first.getUrl(), InfoItem.InfoType.STREAM),
                new InfoCache.CacheData(first, -1));
        fetch(42, first.getUrl());
        assertSame(second, received.get(2));
    }

    @Test
    public void loadedInfoIsCachedWithItsServicesExpiry() {
        final int[] ids = {ServiceList.SoundCloud.getServiceId(), ServiceList.NicoNico.getServiceId(), 42};
        // Expected lifetimes in ms for the ids above: 5 minutes for SoundCloud, 2 minutes for
        // NicoNico and one hour for fake service 42.
        final long[] expiry = {300_000, 120_000, 3_600_000};
        for (int i = 0; i < ids.length; i++) {
            final StreamInfo info = register(ids[i], "Ann");
            final long before = System.currentTimeMillis();
            fetch(ids[i], info.getUrl());
            final InfoCache.CacheData data = InfoCache.LRU_CACHE.get(
                    InfoCache.keyOf(ids[i], info.getUrl(), InfoItem.InfoType.STREAM));
            assertEquals(info, data.getInfo());
            // before is read ahead of the fetch, so left is at least the lifetime, and 5_000 ms of
            // slack covers the fetch itself; for SoundCloud, 300000 <= left < 305000.
            final long left = data.getExpireTimestamp() - before;
            assertTrue(ids[i] + ": " + left, left >= expiry[i] && left < expiry[i] + 5_000);
        }
    }

    @Test
    public void lambda0HandsOnUploaderUrlOrSingleQueue() {
        final StreamInfo info = register(42, "Ann");
        new StreamInfoConsumer(received::add, 0).accept(info);
        new StreamInfoConsumer(received::add, 1).accept(info);
        assertEquals("https://example.test/c", received.get(0));
        final SinglePlayQueue queue = (SinglePlayQueue) received.get(1);
        assertEquals(1, queue.getStreams().size());
        assertEquals(info.getUrl(), queue.getStreams().get(0).getUrl());
    }
}
