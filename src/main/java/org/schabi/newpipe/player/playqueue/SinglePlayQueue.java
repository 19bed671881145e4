/*
 * Wraps one StreamInfo as a PlayerMediaItem in a queue whose playing index starts at 0.
 */
package org.schabi.newpipe.player.playqueue;

import java.util.Collections;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.player.mediaitem.PlayerMediaItem;

/**
 * A play queue holding one stream.
 */
public final class SinglePlayQueue extends PlayQueue {
    public SinglePlayQueue(final StreamInfo info) {
        // PlayQueue copies this fixed-size list into an ArrayList, so remove(0) still works.
        super(0, Collections.singletonList(new PlayerMediaItem(info)));
    }
}
