package org.schabi.newpipe.player.playqueue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.player.mediaitem.PlayerMediaItem;

/**
 * The streams the player plays in order, and which of them is playing.
 */
public class PlayQueue implements Serializable {
    private final List<PlayerMediaItem> streams;
    private int index;

    public PlayQueue(final int index, final List<PlayerMediaItem> startWith) {
        this.streams = new ArrayList<>(startWith);
        this.index = index;
    }

    public synchronized int indexOf(final PlayerMediaItem item) {
        return streams.indexOf(item);
    }

    /**
     * Removes the item at the index; an index outside the queue changes nothing. The playing
     * item stays the same unless it is the one removed.
     */
    public synchronized void remove(final int removeIndex) {
        if (removeIndex < 0 || removeIndex >= streams.size()) {
            return;
        }
        streams.remove(removeIndex);
        if (removeIndex < index || index >= streams.size()) {
            index = Math.max(0, index - 1);
        }
    }

    public synchronized int getIndex() {
        return index;
    }

    public synchronized List<PlayerMediaItem> getStreams() {
        return Collections.unmodifiableList(new ArrayList<>(streams));
    }
}
