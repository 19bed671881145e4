/*
 * Shows a freshly created PlaylistDialog through the held FragmentManager, under a fragment tag
 * chosen by the integer selector given at construction.
 */
package org.schabi.newpipe;

import androidx.fragment.app.FragmentManager;

import java.util.function.Consumer;

import org.schabi.newpipe.local.dialog.PlaylistDialog;
import org.schabi.newpipe.player.Player;

public final class QueueItemMenuUtilPlaylistConsumer implements Consumer<PlaylistDialog> {
    private final FragmentManager manager;
    private final int classId;

    public QueueItemMenuUtilPlaylistConsumer(final FragmentManager manager, final int classId) {
        this.classId = classId;
        this.manager = manager;
    }

    @Override
    public void accept(final PlaylistDialog dialog) {
        // Selectors 0 and 1 map to fixed tags; any other value, negative ones included, falls back
        // to Player.TAG.
        switch (this.classId) {
            case 0:
                dialog.show(this.manager, "QueueItemMenuUtil@append_playlist");
                break;
            case 1:
                dialog.show(this.manager, "DetailActions");
                break;
            default:
                dialog.show(this.manager, Player.TAG);
                break;
        }
    }
}
