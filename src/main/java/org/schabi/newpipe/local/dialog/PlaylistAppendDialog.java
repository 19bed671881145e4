package org.schabi.newpipe.local.dialog;

/**
 * The playlist dialog that appends its streams to one of the stored playlists.
 */
public final class PlaylistAppendDialog extends PlaylistDialog {
}
