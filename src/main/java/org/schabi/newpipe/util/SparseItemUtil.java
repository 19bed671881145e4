package org.schabi.newpipe.util;

import android.content.Context;

import java.util.function.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * Loads what a menu action needs before it can run.
 */
public final class SparseItemUtil {
    private SparseItemUtil() {
    }

    /**
     * Hands on the uploader URL at once when it is known; else loads the stream, which also saves
     * it, and hands on the uploader URL it names.
     */
    public static void fetchUploaderUrlIfSparse(final Context context, final int serviceId,
                                                final String url, final String uploaderUrl,
                                                final Consumer<String> callback) {
        if (uploaderUrl != null && !uploaderUrl.isEmpty()) {
            callback.accept(uploaderUrl);
            return;
        }
        fetchStreamInfoAndSaveToDatabase(context, serviceId, url,
                new StreamInfoConsumer((Consumer) callback, 0));
    }

    /**
     * Serves the stream from the info cache while its entry has not expired; else loads it from
     * its service on the IO scheduler and puts it into the info cache. Then, on the main thread,
     * starts saving it to the database and hands it to the callback.
     * A failed load becomes an error notification naming the URL.
     */
    public static Disposable fetchStreamInfoAndSaveToDatabase(final Context context,
                                                              final int serviceId,
                                                              final String url,
                                                              final Consumer<?> callback) {
        final StreamInfo cached =
                (StreamInfo) InfoCache.getFromKey(serviceId, url, InfoItem.InfoType.STREAM);
        final Single<StreamInfo> load = cached != null ? Single.just(cached)
                : Single.fromCallable(() -> ServiceList.getService(serviceId).getStreamInfo(url))
                        .doOnSuccess(new WindowInsetsHelperCallback(url, InfoItem.InfoType.STREAM,
                                serviceId, 4));
        return load.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SparseItemUtilLambda2(context, 0, callback),
                        new ErrorNotificationConsumer(context, url, serviceId, 0));
    }
}
