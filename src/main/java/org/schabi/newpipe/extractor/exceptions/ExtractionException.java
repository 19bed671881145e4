package org.schabi.newpipe.extractor.exceptions;

/**
 * A service could not extract what was asked of it.
 */
public class ExtractionException extends Exception {
    public ExtractionException(final String message) {
        super(message);
    }

    public ExtractionException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
