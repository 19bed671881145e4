package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItem;

/**
 * A stream as a list entry.
 */
public class StreamInfoItem extends InfoItem {
    public StreamInfoItem(final int serviceId, final String url, final String name) {
        super(InfoType.STREAM, serviceId, url, name);
    }
}
