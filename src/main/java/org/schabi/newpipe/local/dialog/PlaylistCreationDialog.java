package org.schabi.newpipe.local.dialog;

/**
 * The playlist dialog that creates a new playlist holding its streams.
 */
public final class PlaylistCreationDialog extends PlaylistDialog {
}
