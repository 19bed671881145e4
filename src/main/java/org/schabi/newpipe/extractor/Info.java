package org.schabi.newpipe.extractor;

import java.io.Serializable;

/**
 * What a service extracted about one item: the service it came from, its URL and its name.
 */
public class Info implements Serializable {
    private final int serviceId;
    private final String url;
    private final String name;

    public Info(final int serviceId, final String url, final String name) {
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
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
