/*
 * Robolectric tests for SparseItemUtilLambda2 and SparseItemUtilLambda7 as they are used in debug,
 * filter, player and streaming code. Each test builds a handler around its target object, invokes
 * it the way the framework would (accept, onMediaButtonEvent, callChangeListener, resolveDataSpec
 * or a summary provider), then checks toasts, views, the clipboard, notifications, preferences,
 * broadcasts, player position or stderr. The watch-page test runs a loopback HttpServer, started
 * by serve and stopped in a finally block, so that real HTTP requests get fixed replies.
 */
package org.schabi.newpipe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.extractor.exceptions.AntiBotException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.services.youtube.sabr.media.SabrMediaSegment;
import org.schabi.newpipe.extractor.services.youtube.sabr.protocol.SabrStreamingResponseReader;
import org.schabi.newpipe.player.Player;
import org.schabi.newpipe.player.helper.NiconicoLiveHttpDataSource;
import org.schabi.newpipe.player.helper.PlayerDataSource;
import org.schabi.newpipe.player.helper.PlayerHolder;
import org.schabi.newpipe.settings.DebugSettingsFragment;
import org.schabi.newpipe.settings.FilterSettingsFragment;
import org.schabi.newpipe.youtube.AttestationRetryHandler;
import org.schabi.newpipe.youtube.SabrRequestCoordinator;

import us.shandian.giga.ui.adapter.MissionAdapter;

@RunWith(RobolectricTestRunner.class)
public class PlayerSettingsHandlersTest {
    /**
     * Shared application context. Preferences written through it persist within a test, which the
     * seek and server-URL tests rely on.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Covers three accept paths: a failed debug check toasts the request URL with the error, a
     * link text is made visible and clickable, and a comment copy fills the clipboard and removes
     * a notification.
     */
    @Test
    public void debugCheckFailureLinkifyFailureAndCopy() throws Exception {
        // onAttach gives the fragment a context so it can show the toast.
        final DebugSettingsFragment fragment = new DebugSettingsFragment();
        fragment.onAttach(context);
        new SparseItemUtilLambda2(fragment, 9, "http://10.0.2.2:8080")
                .accept(new IOException("timeout"));
        // The expected toast is the given base URL with a fixed path added, followed by the
        // exception message after a colon.
        assertEquals("No reply from http://10.0.2.2:8080/pipepipe/hello: timeout",
                ShadowToast.getTextOfLatestToast());

        // The view starts GONE, so the later assertion shows the handler made it visible.
        final TextView textView = new TextView(context);
        textView.setVisibility(View.GONE);
        // The exception content is ignored here; the handler only shows its captured text with
        // clickable links.
        new SparseItemUtilLambda2(textView, 14, "see https://a.example").accept(new Exception());
        assertEquals("see https://a.example", textView.getText().toString());
        assertEquals(View.VISIBLE, textView.getVisibility());
        assertTrue(textView.getMovementMethod() instanceof LinkMovementMethod);

        // A channel must exist before a notification can be posted on API 26 and later, and
        // importance 2 is the platform's low importance.
        final NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("c", "c", 2));
        // Posts a notification under ID 123790 so the copy handler has something to remove.
        manager.notify(123790, new Notification.Builder(context, "c")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build());
        // The handler wraps the adapter and the manager, copies the accepted string to the
        // clipboard, toasts, and cancels the notification.
        new SparseItemUtilLambda2(new MissionAdapter(context), 4, manager).accept("a comment");
        assertEquals("a comment", context.getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        // The shadow returns null once the notification under that ID has been cancelled.
        assertNull(shadowOf(manager).getNotification(123790));
    }

    /**
     * Builds a media-button intent that carries a KeyEvent with the given action, key code and
     * repeat count.
     */
    private static Intent key(final int action, final int code, final int repeat) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(0, 0, action, code, repeat));
    }

    /**
     * Next and previous seek 10 s forward or back only on a first key-down while the preference is
     * on. With the preference off, or for other keys, the event is not consumed.
     */
    @Test
    public void mediaButtonsSeekOnlyOnFirstKeyDownWhenSettingIsOn() {
        // A 60 s player positioned at 20 s, so a 10 s seek either way stays in range.
        final Player player = new Player(60_000);
        player.seekTo(20_000);
        final PlayerHolder holder = new PlayerHolder();
        holder.setPlayer(player);
        // The handler reads the player through the holder, so setPlayer must come before any
        // event.
        final SparseItemUtilLambda2 handler = new SparseItemUtilLambda2(context, 0, holder);
        final int next = KeyEvent.KEYCODE_MEDIA_NEXT;

        // With the preference unset, next is not consumed and the player keeps its position.
        assertFalse(handler.onMediaButtonEvent(null, key(KeyEvent.ACTION_DOWN, next, 0)));
        // commit, not apply, so the handler sees the new value straight away.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("seek_instead_of_skip", true).commit();
        // First key-down of next moves 20000 to 30000.
        assertTrue(handler.onMediaButtonEvent(null, key(KeyEvent.ACTION_DOWN, next, 0)));
        assertEquals(30_000, player.getCurrentPosition());
        // A repeat (count 1) and a key-up are both consumed but do not seek, which the unchanged
        // 30000 confirms.
        assertTrue(handler.onMediaButtonEvent(null, key(KeyEvent.ACTION_DOWN, next, 1)));
        assertTrue(handler.onMediaButtonEvent(null, key(KeyEvent.ACTION_UP, next, 0)));
        assertEquals(30_000, player.getCurrentPosition());
        // Previous moves 30000 back to 20000.
        assertTrue(handler.onMediaButtonEvent(null,
                key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0)));
        assertEquals(20_000, player.getCurrentPosition());
        // Play is not handled, even with the preference on.
        assertFalse(handler.onMediaButtonEvent(null,
                key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY, 0)));
        assertEquals(20_000, player.getCurrentPosition());
    }

    /**
     * The change listener accepts trimmed whole numbers of zero or more and rejects anything else.
     * Each accepted value updates the summary and sends a package-scoped broadcast, but only after
     * a delay.
     */
    @Test
    public void minimumLikesAcceptsWholeNumbersAndBroadcastsAfterDelay() {
        final FilterSettingsFragment fragment = new FilterSettingsFragment();
        fragment.onAttach(context);
        final EditTextPreference preference = new EditTextPreference(context);
        // The same preference is passed to the handler so it can update that preference's summary.
        preference.setOnPreferenceChangeListener(
                new SparseItemUtilLambda2(fragment, 10, preference));

        // Surrounding spaces are trimmed before parsing, so " 12 " counts as 12.
        assertTrue(preference.callChangeListener(" 12 "));
        assertEquals("Hide comments with fewer than 12 likes", preference.getSummary());
        // Zero is accepted but shows the generic summary, not a count.
        assertTrue(preference.callChangeListener("0"));
        assertEquals("Hide comments below a number of likes", preference.getSummary());
        // Negative and non-numeric input are refused, and the summary keeps its last accepted
        // text.
        assertFalse(preference.callChangeListener("-3"));
        assertFalse(preference.callChangeListener("abc"));
        assertEquals("Hide comments below a number of likes", preference.getSummary());

        // Robolectric's shadow keeps the list of sent broadcasts, and the later size check reads
        // it again.
        final List<Intent> sent = shadowOf(context).getBroadcastIntents();
        assertTrue(sent.isEmpty());
        // Advancing the main looper by 100 ms releases the delayed broadcasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // There are two broadcasts, one for each accepted value, 12 and 0.
        assertEquals(2, sent.size());
        assertEquals(FilterSettingsFragment.ACTION_FILTERS_CHANGED, sent.get(0).getAction());
        // The broadcast is limited to this app's package.
        assertEquals(context.getPackageName(), sent.get(0).getPackage());
    }

    /**
     * Serves the watch page of lv1, a refusal for lv403, a page without data for lv2 and one whose
     * data has no stream for lv3.
     */
    private static HttpServer serve() throws IOException {
        // Port 0 lets the system pick a free loopback port, which the test reads back from
        // getAddress.
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context path copies the watch page's host and path, so the data source treats the
        // local URL as a watch page.
        server.createContext("/live.nicovideo.jp/watch/", exchange -> {
            final String path = exchange.getRequestURI().getPath();
            // The lv1 page holds entity-encoded JSON in data-props. Once decoded, &quot; becomes a
            // quote and &amp; becomes &, which gives the expected stream URL.
            final byte[] body = (path.endsWith("lv1") ? "<script id=\"embedded-data\" data-props=\""
                    + "{&quot;stream&quot;:{&quot;url&quot;:&quot;https://s.example/m?a=1&amp;b=2"
                    + "&quot;}}\"></script>" : path.endsWith("lv3")
                    ? "<script id=\"embedded-data\" data-props=\"{}\"></script>" : "<html></html>")
                    .getBytes(StandardCharsets.UTF_8);
            // Two Set-Cookie headers, one of them with attributes. The test expects only the
            // name=value parts to be joined into the Cookie header.
            exchange.getResponseHeaders().add("Set-Cookie", "nicosid=1; Path=/");
            exchange.getResponseHeaders().add("Set-Cookie", "user_session=abc; HttpOnly");
            // The length must be set before the body is written, and lv403 alone gets a 403
            // status.
            exchange.sendResponseHeaders(path.endsWith("lv403") ? 403 : 200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response.
            exchange.close();
        });
        // Starts the server before returning, so the test can send requests at once.
        server.start();
        return server;
    }

    /**
     * A watch-page spec must be replaced by the stream URL from the page and the page's cookies
     * stored. Other specs pass through unchanged, and each bad page throws.
     */
    @Test
    public void niconicoLiveSpecIsRewrittenToStreamWithCookie() throws Exception {
        final HttpServer server = serve();
        // The prefix ends in "lv", so adding 1, 403, 2 or 3 picks the page variant from serve.
        final String watch = "http://127.0.0.1:" + server.getAddress().getPort()
                + "/live.nicovideo.jp/watch/lv";
        try {
            final NiconicoLiveHttpDataSource.Factory factory =
                    new NiconicoLiveHttpDataSource.Factory();
            // The resolver is built around the factory so that the cookie ends up in the factory's
            // default request properties.
            final SparseItemUtilLambda2 resolver =
                    new SparseItemUtilLambda2(new PlayerDataSource(), 0, factory);
            // Position 5 is given so that the assertion can check that the rewrite keeps it.
            final DataSpec resolved =
                    resolver.resolveDataSpec(new DataSpec(Uri.parse(watch + 1), 5, C.LENGTH_UNSET));
            assertEquals("https://s.example/m?a=1&b=2", resolved.uri.toString());
            assertEquals(5, resolved.position);
            // The two cookies are joined with "; ", and the Path and HttpOnly attributes are
            // removed.
            assertEquals("nicosid=1; user_session=abc",
                    factory.getDefaultRequestProperties().getSnapshot().get("Cookie"));

            final DataSpec other = new DataSpec(Uri.parse("https://www.nicovideo.jp/watch/sm9"));
            // A URL that is not a watch page comes back as the same DataSpec instance.
            assertSame(other, resolver.resolveDataSpec(other));

            // A refusal, a page without the embedded data and data without a stream fail the resolve
            assertSame(AntiBotException.class, assertThrows(RuntimeException.class, () -> resolver
                    .resolveDataSpec(new DataSpec(Uri.parse(watch + 403)))).getCause().getClass());
            // A page without the embedded-data element gives a ParsingException as the cause.
            assertSame(ParsingException.class, assertThrows(RuntimeException.class, () -> resolver
                    .resolveDataSpec(new DataSpec(Uri.parse(watch + 2)))).getCause().getClass());
            // Embedded data without a stream entry also gives a ParsingException.
            assertSame(ParsingException.class, assertThrows(RuntimeException.class, () -> resolver
                    .resolveDataSpec(new DataSpec(Uri.parse(watch + 3)))).getCause().getClass());
        } finally {
            // Stops the server even when an assertion fails, so the port and its threads are
            // released.
            server.stop(0);
        }
    }

    /**
     * The segment handler must set the retry handler's state to 3 before it passes the segment on,
     * and by then it must no longer hold the retry handler's lock.
     */
    @Test
    public void sabrSegmentPassesOnAfterRetryStateIsSetUnderLock() throws Exception {
        final SabrRequestCoordinator coordinator = new SabrRequestCoordinator();
        final AttestationRetryHandler retry = coordinator.getAttestationRetryHandler();
        final List<SabrMediaSegment> received = new ArrayList<>();
        // These checks run inside the downstream consumer, so they see the state at the moment of
        // the hand-off.
        final SabrStreamingResponseReader.SegmentConsumer next = segment -> {
            assertEquals(3, retry.getState());
            // holdsLock checks the current thread, which is valid because the consumer runs
            // synchronously in accept.
            assertFalse(Thread.holdsLock(retry));
            received.add(segment);
        };
        // Only the identity of the segment matters, and assertSame checks it.
        final SabrMediaSegment segment = new SabrMediaSegment(140, 7, new byte[]{1});
        final SabrStreamingResponseReader.SegmentConsumer handler =
                new SparseItemUtilLambda2(coordinator, 0, next);
        // The call is synchronous, so the segment is already in the list when the next line runs.
        handler.accept(segment);
        assertSame(segment, received.get(0));
    }

    /**
     * SparseItemUtilLambda7 serves two roles here: as a summary provider it shows the stored URL
     * above a fixed hint that names the client, and as an error consumer it prints the item and
     * message to stderr.
     */
    @Test
    public void serverUrlSummaryAndErrorConsumer() throws Exception {
        final EditTextPreference preference = new EditTextPreference(context);
        // With no key or value, the summary is just the hint with the given client name.
        preference.setSummaryProvider(new SparseItemUtilLambda7("Tube"));
        final String hint = "Server URL, http allowed. Leave empty to disable. Client name: Tube";
        assertEquals(hint, preference.getSummary().toString());
        preference.setKey("server_url");
        // setText persists under the key, and the summary puts the value on its own line before
        // the hint.
        preference.setText("http://box:9000");
        // The stored value and the hint are separated by a newline.
        assertEquals("http://box:9000\n" + hint, preference.getSummary().toString());
        // A value saved earlier shows on a new screen's preference
        final EditTextPreference reopened = new EditTextPreference(context);
        // Same key with no setText: the summary must come from the value already saved by the
        // first preference.
        reopened.setKey("server_url");
        reopened.setSummaryProvider(new SparseItemUtilLambda7("Tube"));
        assertEquals("http://box:9000\n" + hint, reopened.getSummary().toString());

        // stderr is captured by swapping System.err, and the original is kept so it can be
        // restored.
        final PrintStream err = System.err;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes the printed line reach the buffer without an explicit flush.
        System.setErr(new PrintStream(out, true));
        try {
            new SparseItemUtilLambda7("item 3").accept(new IOException("gone"));
        } finally {
            // Restores stderr even if accept throws, so later tests print normally.
            System.setErr(err);
        }
        // The expected format is the fixed prefix, the item text, a dash and the exception
        // message.
        assertEquals("Error processing stream item: item 3 - gone", out.toString().trim());
    }
}
