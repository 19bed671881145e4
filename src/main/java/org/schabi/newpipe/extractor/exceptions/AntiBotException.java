package org.schabi.newpipe.extractor.exceptions;

/**
 * A service answered with an anti-bot challenge instead of the content. The URL is the page
 * where a person can solve the challenge.
 */
public class AntiBotException extends ExtractionException {
    private final String url;

    public AntiBotException(final String message, final String url) {
        super(message);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
