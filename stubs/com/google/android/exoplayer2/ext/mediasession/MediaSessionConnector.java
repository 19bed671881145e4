/* Stand-in for ExoPlayer 2's MediaSessionConnector: only the members this app calls. */
package com.google.android.exoplayer2.ext.mediasession;

import android.content.Intent;

import com.google.android.exoplayer2.Player;

public final class MediaSessionConnector {

    private MediaSessionConnector() {
    }

    public interface MediaButtonEventHandler {
        boolean onMediaButtonEvent(Player player, Intent mediaButtonEvent);
    }
}
