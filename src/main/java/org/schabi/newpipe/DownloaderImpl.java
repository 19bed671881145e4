/*
 * Holds one lazily built OkHttp client and runs blocking GET requests on it. Each OkHttp response
 * becomes the extractor's Response, with its code, message, headers and the whole body read as
 * text. getInstance creates the client on first call with a 30-second read timeout, and get and
 * getClient both use that same client.
 */
package org.schabi.newpipe;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.downloader.Response;

/**
 * The app's one HTTP client, shared by the plugin manager and the extractors.
 */
public final class DownloaderImpl {
    public static final String USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:128.0) Gecko/20100101 Firefox/128.0";
    private static DownloaderImpl instance;

    private final OkHttpClient client;

    private DownloaderImpl(final OkHttpClient client) {
        this.client = client;
    }

    /**
     * Synchronized so that two threads reaching this on first use cannot each build a client;
     * every later call returns the stored instance.
     */
    public static synchronized DownloaderImpl getInstance() {
        if (instance == null) {
            instance = new DownloaderImpl(new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build());
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** A GET with the app's user agent and the given headers. */
    public Response get(final String url, final Map<String, String> headers) throws IOException {
        // Request.Builder.header replaces an earlier value of the same name, so a User-Agent entry
        // in headers overrides the default set here.
        final Request.Builder request = new Request.Builder().url(url)
                .header("User-Agent", USER_AGENT);
        for (final Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        // execute blocks the calling thread until the response arrives, and the try block closes
        // the response after body.string() has read the whole body.
        try (okhttp3.Response response = client.newCall(request.build()).execute()) {
            final ResponseBody body = response.body();
            return new Response(response.code(), response.message(),
                    response.headers().toMultimap(), body.string());
        }
    }
}
