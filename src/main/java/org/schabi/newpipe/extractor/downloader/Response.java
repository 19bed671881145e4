/*
 * Holds one HTTP response's status code, status message, headers and body in final fields set by
 * the constructor.
 */
package org.schabi.newpipe.extractor.downloader;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An HTTP response as the downloader hands it to the extractors.
 */
public class Response {
    private final int responseCode;
    private final String responseMessage;
    private final Map<String, List<String>> responseHeaders;
    private final String responseBody;

    public Response(final int responseCode, final String responseMessage,
                    final Map<String, List<String>> responseHeaders,
                    final String responseBody) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        // A null headers map becomes an empty map and a null body becomes the empty string, so
        // those two getters never return null. The message is kept as given.
        this.responseHeaders = responseHeaders == null
                ? Collections.emptyMap() : responseHeaders;
        this.responseBody = responseBody == null ? "" : responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
