package org.schabi.newpipe.player;

/**
 * The player's controls that the media session and the queue menu reach. The media engine that
 * renders streams is not part of this build: the player keeps the playback position its seeks
 * set, within the stream's duration.
 */
public final class Player {
    public static final String TAG = "Player";
    /** How far fast-forward and rewind seek. */
    public static final long SEEK_DURATION_MS = 10_000;

    private final long durationMs;
    private long positionMs;

    public Player(final long durationMs) {
        this.durationMs = durationMs;
    }

    public synchronized long getCurrentPosition() {
        return positionMs;
    }

    public synchronized void seekTo(final long position) {
        positionMs = Math.max(0, Math.min(durationMs, position));
    }

    public synchronized void fastForward() {
        seekTo(positionMs + SEEK_DURATION_MS);
    }

    public synchronized void fastRewind() {
        seekTo(positionMs - SEEK_DURATION_MS);
    }
}
