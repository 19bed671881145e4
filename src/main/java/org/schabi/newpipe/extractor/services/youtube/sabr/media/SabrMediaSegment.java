package org.schabi.newpipe.extractor.services.youtube.sabr.media;

/**
 * One media segment read from a SABR streaming response.
 */
public final class SabrMediaSegment {
    public final int itag;
    public final int sequenceNumber;
    public final byte[] data;

    public SabrMediaSegment(final int itag, final int sequenceNumber, final byte[] data) {
        this.itag = itag;
        this.sequenceNumber = sequenceNumber;
        this.data = data;
    }
}
