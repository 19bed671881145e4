/*
 * ParsingException subtype with only a message, so ParsingException handlers also catch it.
 */
package org.schabi.newpipe.extractor.exceptions;

public class NotLoginException extends ParsingException {

    public NotLoginException(final String message) {
        super(message);
    }
}
