package org.schabi.newpipe.local.dialog;

import android.content.Context;
import android.database.DatabaseUtils;

import androidx.fragment.app.DialogFragment;

import java.util.List;
import java.util.function.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.schabi.newpipe.database.AppDatabase;
import org.schabi.newpipe.database.stream.model.StreamEntity;
import org.schabi.newpipe.util.SparseItemUtilLambda2;

/**
 * A dialog that adds streams to a local playlist.
 */
public abstract class PlaylistDialog extends DialogFragment {
    private List<StreamEntity> streamEntities;

    public List<StreamEntity> getStreamEntities() {
        return streamEntities;
    }

    public void setStreamEntities(final List<StreamEntity> streamEntities) {
        this.streamEntities = streamEntities;
    }

    /**
     * Looks in the background whether any playlist is stored, then hands onExec, on the main
     * thread, an append dialog if one is and a creation dialog if none is, both holding the
     * streams.
     */
    public static Disposable createCorrespondingDialog(final Context context,
                                                       final List<StreamEntity> streamEntities,
                                                       final Consumer<PlaylistDialog> onExec) {
        return Single.fromCallable(() -> DatabaseUtils.queryNumEntries(
                        AppDatabase.getInstance(context).getWritableDatabase(), "playlists") > 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SparseItemUtilLambda2(onExec, streamEntities));
    }
}
