package org.schabi.newpipe.extractor.services.youtube.sabr.protocol;

import java.io.IOException;

import org.schabi.newpipe.extractor.services.youtube.sabr.exception.SabrProtocolException;
import org.schabi.newpipe.extractor.services.youtube.sabr.media.SabrMediaSegment;

/**
 * Reads SABR streaming responses and hands each media segment to a consumer.
 */
public final class SabrStreamingResponseReader {
    private SabrStreamingResponseReader() {
    }

    /** Receives the segments in the order they are read. */
    public interface SegmentConsumer {
        void accept(SabrMediaSegment segment) throws SabrProtocolException, IOException;
    }
}
