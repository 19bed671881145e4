/*
 * Finishes a deferred menu action when an asynchronous lookup delivers its result; the integer
 * selector decides both how the held value is cast and which type the delivered item must have.
 * With selector 0 the value is a PlayerMediaItem and the item is a channel URL String, which is
 * opened as a channel. Any other selector treats the value as a FragmentManager and the item as a
 * StreamInfo, and shows a download dialog.
 */
package org.schabi.newpipe;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import java.util.function.Consumer;

import org.schabi.newpipe.download.DownloadDialog;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.player.mediaitem.PlayerMediaItem;
import org.schabi.newpipe.util.NavigationHelper;

public final class QueueItemMenuUtilActionConsumer<T> implements Consumer<T> {
    private final Context context;
    private final Object value;
    private final int classId;

    public QueueItemMenuUtilActionConsumer(final Context context, final Object value, final int classId) {
        this.classId = classId;
        this.context = context;
        this.value = value;
    }

    @Override
    public void accept(final T item) {
        switch (this.classId) {
            case 0: {
                // The casts are not checked against T, so a selector paired with the wrong value
                // or item type fails here with a ClassCastException.
                final PlayerMediaItem meta = (PlayerMediaItem) this.value;
                final String url = (String) item;
                final Intent intent = NavigationHelper.getOpenIntent(
                        context,
                        url,
                        meta.getServiceId(),
                        StreamingService.LinkType.CHANNEL
                )
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("key_title", meta.getUploader());
                // FLAG_ACTIVITY_NEW_TASK is required for startActivity when the Context is not an
                // Activity.
                this.context.startActivity(intent);
                break;
            }
            default: {
                final FragmentManager manager = (FragmentManager) this.value;
                DownloadDialog.newInstance(this.context, (StreamInfo) item).show(
                        manager,
                        "downloadDialog"
                );
                break;
            }
        }
    }
}
