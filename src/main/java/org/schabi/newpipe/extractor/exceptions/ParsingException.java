package org.schabi.newpipe.extractor.exceptions;

/**
 * A page or response did not have the form the extractor expects.
 */
public class ParsingException extends ExtractionException {
    public ParsingException(final String message) {
        super(message);
    }

    public ParsingException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
