/*
 * Handles taps on the popup menu shown for one play-queue item, dispatching on the menu item id to
 * remove the item from the queue, open its detail page, add it to a playlist, open its uploader's
 * channel, share it, or start a download. The constructor captures the queue, the item, a Context
 * and a FragmentManager, and the branches read them. The asynchronous branches hand the follow-up
 * work to QueueItemMenuUtilPlaylistConsumer or QueueItemMenuUtilActionConsumer. Those consumers
 * choose their behaviour from an integer selector, so each selector passed here must match the
 * kind of value passed alongside it.
 */
package org.schabi.newpipe;

import InfinityLoop1309.NewPipeEnhanced.R;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentManager;

import java.util.Collections;

import org.schabi.newpipe.database.stream.model.StreamEntity;
import org.schabi.newpipe.local.dialog.PlaylistDialog;
import org.schabi.newpipe.player.mediaitem.PlayerMediaItem;
import org.schabi.newpipe.player.playqueue.PlayQueue;
import org.schabi.newpipe.util.NavigationHelper;
import org.schabi.newpipe.util.ShareUtils;
import org.schabi.newpipe.util.SparseItemUtil;

public final class QueueItemMenuUtilItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private final FragmentManager manager;
    private final PlayerMediaItem mediaItem;
    private final PlayQueue queue;
    private final Context context;

    public QueueItemMenuUtilItemClickListener(
            final PlayQueue queue,
            final PlayerMediaItem mediaItem,
            final Context context,
            final FragmentManager manager
    ) {
        this.queue = queue;
        this.mediaItem = mediaItem;
        this.context = context;
        this.manager = manager;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        if (item.getItemId() == R.id.menu_item_remove) {
            // The index is looked up when the menu item is chosen rather than stored, so it
            // reflects the queue as it is at that moment.
            queue.remove(queue.indexOf(this.mediaItem));
            return true;
        } else if (item.getItemId() == R.id.menu_item_details) {
            NavigationHelper.openVideoDetail(context, mediaItem.getServiceId(),
                    mediaItem.getUrl(), mediaItem.getTitle(), null, false, false);
            return true;
        } else if (item.getItemId() == R.id.menu_item_append_playlist) {
            PlaylistDialog.createCorrespondingDialog(
                    this.context,
                    Collections.singletonList(new StreamEntity(this.mediaItem)),
                    new QueueItemMenuUtilPlaylistConsumer(this.manager, 0)
            );
            return true;
        } else if (item.getItemId() == R.id.menu_item_channel_details) {
            SparseItemUtil.fetchUploaderUrlIfSparse(
                    this.context,
                    this.mediaItem.getServiceId(),
                    this.mediaItem.getUrl(),
                    this.mediaItem.getUploaderUrl(),
                    new QueueItemMenuUtilActionConsumer(this.context, this.mediaItem, 0)
            );
            return true;
        } else if (item.getItemId() == R.id.menu_item_share) {
            ShareUtils.shareText(this.context, this.mediaItem.getTitle(), this.mediaItem.getUrl());
            return true;
        } else if (item.getItemId() == R.id.menu_item_download) {
            SparseItemUtil.fetchStreamInfoAndSaveToDatabase(
                    this.context,
                    this.mediaItem.getServiceId(),
                    this.mediaItem.getUrl(),
                    new QueueItemMenuUtilActionConsumer(this.context, manager, 1)
            );
            return true;
        } else {
            // Returning false marks the click as not consumed, leaving unrecognised menu ids to
            // other handlers.
            return false;
        }
    }
}
