/*
 * The app's share helper: offers a text to the apps that can send it.
 */
package org.schabi.newpipe.util;

import InfinityLoop1309.NewPipeEnhanced.R;

import android.content.Context;
import android.content.Intent;

public final class ShareUtils {
    private ShareUtils() {
    }

    /** Starts a share chooser for the content, with the title as its subject when there is one. */
    public static void shareText(final Context context, final String title, final String content) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, content);
        if (title != null && !title.isEmpty()) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        context.startActivity(Intent.createChooser(shareIntent,
                context.getString(R.string.share_dialog_title))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
