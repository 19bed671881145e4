package org.schabi.newpipe.extractor.services.youtube.sabr.exception;

/**
 * A SABR streaming response broke the protocol.
 */
public class SabrProtocolException extends Exception {
    public SabrProtocolException(final String message) {
        super(message);
    }
}
