/*
 * Checks that a NotLoginException thrown with a message is caught by a ParsingException handler,
 * and that it keeps both its own class and the message.
 */
package org.schabi.newpipe.extractor.exceptions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotLoginExceptionTest {
    @Test
    public void caughtAsParsingExceptionWithMessage() {
        try {
            throw new NotLoginException("Log in to see this comment");
        } catch (final ParsingException e) {
            assertEquals(NotLoginException.class, e.getClass());
            assertEquals("Log in to see this comment", e.getMessage());
        }
    }
}
