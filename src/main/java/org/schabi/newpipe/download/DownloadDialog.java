/*
 * A dialog fragment carrying one stream. newInstance builds it and stores the given StreamInfo in
 * a field that getStreamInfo returns.
 */
package org.schabi.newpipe.download;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * The dialog that downloads a stream.
 */
public final class DownloadDialog extends DialogFragment {
    /**
     * Null until newInstance sets it.
     */
    private StreamInfo streamInfo;

    public static DownloadDialog newInstance(final Context context, final StreamInfo info) {
        final DownloadDialog dialog = new DownloadDialog();
        dialog.streamInfo = info;
        return dialog;
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }
}
