package org.schabi.newpipe.extractor;

import java.io.Serializable;

/**
 * One entry of a list a service returns, such as a search result or a related stream.
 */
public class InfoItem implements Serializable {
    /** The kind of item, also part of the info cache key. */
    public enum InfoType {
        STREAM,
        PLAYLIST,
        CHANNEL,
        COMMENT
    }

    private final InfoType infoType;
    private final int serviceId;
    private final String url;
    private final String name;

    public InfoItem(final InfoType infoType, final int serviceId, final String url,
                    final String name) {
        this.infoType = infoType;
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
    }

    public InfoType getInfoType() {
        return infoType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
