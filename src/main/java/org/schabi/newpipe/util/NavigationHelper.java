/*
 * Builds intents that open this app's own screens for a URL, and starts the stream detail screen.
 * getOpenIntent makes a view intent limited to this app's package, carrying the service id, URL
 * and link type under the KEY_ constants. openVideoDetail builds on that intent, adds the title,
 * the player-switch and autoplay flags and the optional play queue, then starts it. Readers such
 * as QueueItemMenuUtilTest look the extras up by the literal key strings, so renaming a key breaks
 * them.
 */
package org.schabi.newpipe.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.player.playqueue.PlayQueue;

/**
 * Builds the intents that open the app's screens for a URL.
 */
public final class NavigationHelper {
    public static final String KEY_SERVICE_ID = "key_service_id";
    public static final String KEY_URL = "key_url";
    public static final String KEY_LINK_TYPE = "key_link_type";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_PLAY_QUEUE = "key_play_queue";
    public static final String KEY_SWITCHING_PLAYERS = "key_switching_players";
    public static final String KEY_AUTO_PLAY = "key_auto_play";

    private NavigationHelper() {
    }

    /** An intent, for this app only, that opens the URL as the given kind of link. */
    public static Intent getOpenIntent(final Context context, final String url,
                                       final int serviceId,
                                       final StreamingService.LinkType linkType) {
        // setPackage keeps the view intent inside this app, so other apps that handle the URL are
        // not offered it. The URL goes in both as the intent's data and as the KEY_URL extra.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setPackage(context.getPackageName())
                .putExtra(KEY_SERVICE_ID, serviceId)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_LINK_TYPE, linkType);
    }

    /** Opens the detail screen of a stream. */
    public static void openVideoDetail(final Context context, final int serviceId,
                                       final String url, final String title,
                                       @Nullable final PlayQueue playQueue,
                                       final boolean switchingPlayers,
                                       final boolean autoPlay) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen, such as
        // the application context the tests pass in.
        final Intent intent = getOpenIntent(context, url, serviceId,
                StreamingService.LinkType.STREAM)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_SWITCHING_PLAYERS, switchingPlayers)
                .putExtra(KEY_AUTO_PLAY, autoPlay);
        // A null queue leaves KEY_PLAY_QUEUE absent from the intent rather than stored as null.
        if (playQueue != null) {
            intent.putExtra(KEY_PLAY_QUEUE, playQueue);
        }
        context.startActivity(intent);
    }
}
